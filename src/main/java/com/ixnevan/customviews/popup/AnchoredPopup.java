package com.ixnevan.customviews.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

/**
 * A short-lived bubble over an anchor view repeating the label of the item just picked in it,
 * e.g. the bet level chosen on the lobby's slider. It closes by itself after a moment.
 */
public final class AnchoredPopup extends BasePopup {
	/** How long the bubble stays, in milliseconds. */
	static final long SHOW_TIME = 1500L;

	private View anchor;
	private TextView labelView;

	public AnchoredPopup(Context context) {
		super(context);
	}

	/**
	 * Builds the bubble; call once before show.
	 */
	public final void prepare() {
		labelView = new TextView(context);
		labelView.setBackgroundResource(R.drawable.bg_popup_anchored);
		labelView.setTextColor(Color.WHITE);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		labelView.setGravity(Gravity.CENTER);
		int padding = ViewUtils.dpToPixels(context, 8);
		labelView.setPadding(padding, padding, padding, padding);
		asyncInit(labelView);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true);
	}

	/**
	 * The bubble is placed just above this view.
	 */
	public final void setAnchor(View anchor) {
		this.anchor = anchor;
	}

	/**
	 * Shows the label of item over it: an AdapterView stands for its selected child, a TextView
	 * for its text, any other group for its first TextView. With no label nothing is shown.
	 */
	public final void show(View item) {
		if (item instanceof AdapterView) {
			item = ((AdapterView<?>) item).getSelectedView();
		}
		CharSequence label = findLabel(item);
		if (label == null || label.length() == 0 || anchor == null) {
			return;
		}
		labelView.setText(label);
		labelView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		int[] itemLocation = new int[2];
		item.getLocationOnScreen(itemLocation);
		int[] anchorLocation = new int[2];
		anchor.getLocationOnScreen(anchorLocation);
		int x = itemLocation[0] + (item.getWidth() - labelView.getMeasuredWidth()) / 2;
		int y = anchorLocation[1] - labelView.getMeasuredHeight();
		window.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
		labelView.postDelayed(new PopupDismissTask(this), SHOW_TIME);
	}

	private static CharSequence findLabel(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText();
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				CharSequence label = findLabel(group.getChildAt(i));
				if (label != null) {
					return label;
				}
			}
		}
		return null;
	}

	/**
	 * Closes the bubble when its time is up.
	 */
	static final class PopupDismissTask implements Runnable {
		final AnchoredPopup popup;

		PopupDismissTask(AnchoredPopup popup) {
			this.popup = popup;
		}

		@Override
		public void run() {
			popup.dismiss();
		}
	}
}
