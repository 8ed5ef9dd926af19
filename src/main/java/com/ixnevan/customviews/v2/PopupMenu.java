/*
 * Dropdown menu shown in a PopupWindow next to an anchor view. Items stack vertically in a
 * container inside a ScrollView, with separator lines between them. showAt sizes the window to the
 * anchor's width and places it below the anchor, or above when there is more room above. It
 * shrinks the scroller to the space left and picks a slide animation. The window, rootView,
 * background, context and window manager are inherited from BasePopup. onDismiss forwards to the
 * action given to setDismissListener unless dismissHandled is set.
 */
package com.ixnevan.customviews.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.ixnevan.customviews.popup.BasePopup;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

public final class PopupMenu extends BasePopup implements PopupWindow.OnDismissListener {
	/** container holding the menu items */
	private LinearLayout trackContainer;
	private ScrollView scroller;
	/** scroller height from the layout, restored before each show */
	private int scrollerHeight;
	private ArrayList<View> items = new ArrayList<View>();
	private OptionAction dismissListener;
	boolean dismissHandled;
	/** animation type of the popup showing */
	private int animationStyle;
	/** inflater used to inflate the menu layout */
	private LayoutInflater inflater;

	public PopupMenu(Context p_context) {
		super(p_context);
		inflater = (LayoutInflater) p_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.popupmenu_language, null);
		trackContainer = (LinearLayout) rootView.findViewById(R.id.tracks);
		trackContainer.setBackgroundResource(0);
		
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		scroller = (ScrollView) rootView.findViewById(R.id.scroller);
		// Height from the layout, kept so each showAt can undo the shrinking applied on an earlier
		// show.
		scrollerHeight = scroller.getLayoutParams().height;
		
		asyncInit(rootView);
		
		trackContainer.setOrientation(LinearLayout.VERTICAL);
		// slide animation
		animationStyle = 1;
	}
	
	/** adds an item, preceded by a separator view when the menu already has items */
	public final void addView(View p_view , int p_index , int p_width) {
		// The first item gets no separator; each later one is preceded by a #444444 line,
		// R.dimen.dimen1 high, with 6 dp of margin above and below.
		if (trackContainer.getChildCount() > 0) {
			final View separator = new View(context);
			separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.dimen1)));
			separator.setBackgroundColor(Color.parseColor("#444444"));
			LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams)separator.getLayoutParams());
			layoutParams.topMargin    = ViewUtils.dpToPixels(context, 6);
			layoutParams.bottomMargin = ViewUtils.dpToPixels(context, 6);
			this.trackContainer.addView(separator);
		}
		// ViewGroup.addView(View, int, int) takes these two values as the width and height of the
		// item's layout params.
		this.trackContainer.addView(p_view, p_index, p_width);
	}

	public final void setDismissListener(OptionAction p_dismissListener) {
		// Registers this menu as the window's dismiss listener, so onDismiss can forward to the
		// given action.
		setOnDismissListener(this);
		dismissListener = p_dismissListener;
	}

	/**
	 * Show the popup menu next to the anchor, above it when there is more room
	 * above than below.
	 * 
	 * @param anchor
	 *            the view the menu is shown at
	 */
	public final void showAt(View anchor) {
		if (rootView == null) {
			throw new IllegalStateException("setContentView was not called with a view" + " to display.");
		}
		if (background == null) {
			window.setBackgroundDrawable(new BitmapDrawable());
		} else {
			window.setBackgroundDrawable(background);
		}
		window.setWidth(anchor.getWidth());
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setContentView(rootView);
		// Cleared on each show, so the next dismiss notifies the action unless the flag is set
		// again before it.
		this.dismissHandled = false;

		/* when the popup menu showing needs more space than the display space, handle it */
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
		// Restores the layout height before measuring, so the fit checks below see the full menu
		// height and not one clipped on an earlier show.
		scroller.getLayoutParams().height = scrollerHeight;
		rootView.measure(anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		int rootHeight = rootView.getMeasuredHeight();
		int rootWidth  = rootView.getMeasuredWidth();
		int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
		int screenHeight = this.windowManager.getDefaultDisplay().getHeight();
		int xPos;
		int yPos;
		/* 1. >calculate the width */
		if ((anchorRect.left + rootWidth) > screenWidth) {
			xPos = anchorRect.left - (rootWidth - anchor.getWidth());
		} else {
			if (anchor.getWidth() > rootWidth) {
				xPos = anchorRect.centerX() - (rootWidth / 2);
			} else {
				xPos = anchorRect.left;
			}
		}
		// The final x is the anchor's left edge.
		xPos = anchorRect.left;
		/* 2. <calculate the width */
		/* 3. >calculate the height */
		final boolean onTop = (anchorRect.top > screenHeight - anchorRect.bottom);
		if (onTop) {
			// If the menu is taller than the room above, it is placed 15 px from the top, and the
			// scroller is cut to the anchor's top minus its height.
			if (rootHeight > anchorRect.top) {
				yPos = 15;
				ViewGroup.LayoutParams lp = scroller.getLayoutParams();
				lp.height = anchorRect.top - anchor.getHeight();
			} else {
				// Otherwise the menu's bottom edge meets the anchor's top.
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			// Below the anchor, the scroller is cut to the remaining height when the menu would
			// overflow; an anchor bottom of 980 on a 1280-high screen leaves 300.
			yPos = anchorRect.bottom;
			if (rootHeight > screenHeight - anchorRect.bottom) {
				ViewGroup.LayoutParams lp = scroller.getLayoutParams();
				lp.height = screenHeight - anchorRect.bottom;
			}
		}
		/* 3. <calculate the height */
		/* 4. >calculate arrow's position */
		final int arrowPos = anchorRect.centerX() - xPos;
		/* 4. <calculate arrow's position */
		/* 5. >set animate style */
		switch (animationStyle) {
		case 1:
			// Slides up when shown above and down when shown below; any other style value leaves
			// the window's animation as it is.
			window.setAnimationStyle(onTop ? R.style.Animations_PopupMenuSlideUp : R.style.Animations_PopupMenuSlideDown);
			break;
		default:
			break;
		}
		/* 5. <set animate style */
		window.showAtLocation(anchor, 0, xPos, yPos);
	}

	/**
	 * Like addView, but the separator gets no colour of its own and only a 3 dp top margin.
	 */
	public final void addSeparatedView(View p_view, int p_index, int p_width) {
		if (trackContainer.getChildCount() > 0) {
			final View separator = new View(context);
			separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.dimen1)));

			LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams)separator.getLayoutParams());
			layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, p_view.getResources().getDisplayMetrics());
			trackContainer.addView(separator);
		}
		trackContainer.addView(p_view, p_index, p_width);
	}

	public final void setCloseBackground() {
		scroller.setBackgroundResource(R.drawable.dialogclosetop_bg);
	}

	public final void clearBackground() {
		trackContainer.setBackgroundResource(0);
	}

	public final void setSlideAnimation() {
		animationStyle = 1;
	}

	@Override
	public final void onDismiss() {
		// When dismissHandled is true, onToggle is skipped; showAt sets the flag back to false.
		if (!dismissHandled && dismissListener != null) {
			dismissListener.onToggle();
		}
	}
}
