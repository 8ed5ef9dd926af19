/*
 * Abstract overlay panel with a ViewPager, a page indicator, previous and next buttons and a
 * loading view. show adds it to the layout given by setParentLayout and grows the pager
 * vertically. hide plays the reverse at most once, guarded by the dismissing flag. dismiss plays a
 * fresh collapse whose listener runs a callback, then removes the folder and calls reset, which
 * drops the parent, the loading view and both animations.
 */
package com.ixnevan.customviews.v2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.PagerIndicator;
import com.ixnevan.ui.R;

import java.util.ArrayList;

public abstract class PopupFolder extends RelativeLayout {
	protected ViewPager pager;

	protected View prePageView;
	protected View nextPageView;

	protected PagerIndicator pagerIndicator;
	protected View loadingView;

	ScaleAnimation showAnimation;
	ScaleAnimation hideAnimation;

	/**
	 * The animation duration with milliseconds
	 */
	final int animationDuration = 300;

	RelativeLayout parentLayout;

	public PopupFolder(Context context) {
		super(context);
		// Only this constructor inflates view_folder into the folder; initViews looks the children
		// up by id, so it has to run after the inflate.
		inflate(context, R.layout.view_folder, this);
		setOnClickListener(new FolderClickListener(this));

		initViews();

		initAnimations();
	}

	/**
	 * Initialize animations for this folder.
	 */
	private void initAnimations() {
		// Scales y from 0 to 1 about the centre while x stays at 1, so the pager opens from its
		// middle over 300 ms.
		showAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		showAnimation.setDuration(animationDuration);
		showAnimation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		showAnimation.setAnimationListener(new ShowAnimationListener(this));

		// Reverse of the show animation, reported to a HideAnimationListener.
		hideAnimation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		hideAnimation.setDuration(animationDuration);
		hideAnimation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		hideAnimation.setAnimationListener(new HideAnimationListener(this));
	}

	public PopupFolder(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();

		initAnimations();
	}

	public PopupFolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews();

		initAnimations();
	}

	protected void initViews() {
		pager = (ViewPager) findViewById(R.id.pager_panel);
		pager.setOnClickListener(new PagerClickListener(this));

		// The pager starts with an adapter over an empty list, so it has zero pages at first.
		final ArrayList<View> dummyPages = new ArrayList<View>();
		final GamePagerAdapter adapter = new GamePagerAdapter(getContext(), dummyPages);
		pager.setAdapter(adapter);

		pagerIndicator = (PagerIndicator) findViewById(R.id.game_list_indicator);

		loadingView = findViewById(R.id.loading_game_list);
		loadingView.setVisibility(View.VISIBLE);

		pager.setOnPageChangeListener(new FolderPageChangeListener(this));

		prePageView = findViewById(R.id.pre_page);
		prePageView.setOnClickListener(new PrePageClickListener(this));

		nextPageView = findViewById(R.id.next_page);
		nextPageView.setOnClickListener(new NextPageClickListener(this));
	}

	/**
	 * Dismiss this folder with a collapse animation.
	 * 
	 * @param listener
	 *            notified when the animation has ended, may be null
	 */
	protected final void dismiss(final PopupWindow.OnDismissListener listener) {
		// A new collapse animation is built instead of reusing hideAnimation, so that its
		// FolderAnimationListener can carry the given listener and remove the folder once it ends.
		final ScaleAnimation animation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		animation.setDuration(animationDuration);
		animation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		animation.setAnimationListener(new FolderAnimationListener(this, listener));
		// Stops any running show or hide before the collapse starts.
		pager.clearAnimation();
		pager.startAnimation(animation);
	}

	public final void setParentLayout(final RelativeLayout value) {
		this.parentLayout = value;
	}

	/**
	 * With parentLayout cleared, isAttachedToParent returns false, and show needs setParentLayout
	 * again first.
	 */
	protected void reset() {
		parentLayout = null;
		loadingView = null;
		hideAnimation = null;
		showAnimation = null;
	}

	@Override
	public boolean dispatchKeyEventPreIme(final KeyEvent event) {
		final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Back pressed while the input method is active hides the folder and consumes the key;
		// other keys are dispatched as usual.
		if (imm.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			hide();
			return true;
		}
		return super.dispatchKeyEventPreIme(event);
	}

	public final boolean isAttachedToParent() {
		// True only with a parent set, this folder among its children, and the folder shown on
		// screen.
		return parentLayout != null && parentLayout.indexOfChild(this) != -1 && isShown();
	}

	/**
	 * Set when a hide starts, so repeated hides do not restart the animation; show and
	 * FolderAnimationListener clear it.
	 */
	boolean dismissing = false;

	public final void show() {
		synchronized (this) {
			dismissing = false;
		}
		// ViewGroup.addView throws if the folder already has a parent, so show must not run twice
		// without a removal in between.
		parentLayout.addView(this);
		pager.startAnimation(showAnimation);
	}

	public final void hide() {
		synchronized (this) {
			if (!dismissing) {
				pager.startAnimation(hideAnimation);
				dismissing = true;
			}
		}
	}
}
