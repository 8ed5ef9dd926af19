/*
 * Yellow single-line text that shows an announcement's title and slides it across its parent. It
 * places itself inside a HorizontalScrollView it creates. Since that wrapper becomes its parent,
 * getScrollView's result is what has to go into a layout. Attaching to a window starts the slide,
 * and detaching clears it.
 */
package com.ixnevan.customviews.v2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.AutoMarqueeTextView;
import com.ixnevan.customviews.homenotification.HomeNotificationItem;
import com.ixnevan.customviews.homenotification.NotificationHost;
import com.ixnevan.object.Announcement;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;

public class GameNotificationText
extends AutoMarqueeTextView
implements HomeNotificationItem
{
	private Announcement notification;
	/**
	 * Built only on the first attach; later attaches find it set and start nothing.
	 */
	private TranslateAnimation scrollAnimation;
	HorizontalScrollView scrollView;
	/**
	 * Number of repeats after the first pass, so 1 gives two passes.
	 */
	int repeatCount = 1;

	public GameNotificationText(Context context) {
		super(context);

		setupViews();
	}

	public GameNotificationText(Context context, AttributeSet attrs) {
		super(context, attrs);

		setupViews();
	}

	private void setupViews()
	{
		scrollView = new HorizontalScrollView(getContext());
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
		scrollView.setHorizontalScrollBarEnabled(false); // disable scroll bar
		// The -1 width is MATCH_PARENT. The margins below are set on this same params object after
		// it has been handed to the wrapper.
		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1,
				getContext().getResources().getDimensionPixelOffset(R.dimen.dimen30));


		scrollView.setLayoutParams(params);

		// The -2 values are WRAP_CONTENT for the text itself.
		android.view.ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(
				-2, -2);
		int marginPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen5);
		params.setMargins(marginPadding, marginPadding, marginPadding, marginPadding);
		setLayoutParams(layoutParams1);
		setGravity(android.view.Gravity.LEFT | android.view.Gravity.TOP);
		setPadding(marginPadding, 0, marginPadding, marginPadding);
		setSingleLine();
		setTextColor(Color.YELLOW);
		setTypeface(MyApplication.boldFont);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


		// This makes the wrapper the text's only parent, so it can run once per view.
		scrollView.addView(this);

	}

	public final View getScrollView()
	{
		return this.scrollView;
	}

	public final void setRepeatCount(int repeatCount)
	{
		this.repeatCount = repeatCount;
		// the given value is overridden; the text always repeats once
		this.repeatCount = 1;
	}

	@Override
	public final void startNotification(NotificationHost controller)
	{
		clearAnimation();

		// run now: the text is in no window yet, so a post of its own would wait for an attach
		// that only this task makes
		new NotificationStartTask(this, controller).run();
	}

	@Override
	public final void setNotification(Announcement notification)
	{
		this.notification = notification;
		// The announcement must not be null. Its title becomes the text, but the slide duration
		// comes from the width measured at attach.
		setText(this.notification.getTitle());
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		// The width comes from the text present at attach; text set later leaves the duration
		// unchanged.
		int textWidth = (int) this.getPaint().measureText(
				this.getText().toString());

		if (scrollAnimation == null) {
			// The slide starts at the parent's right edge and ends one own-width left of zero, so
			// the text leaves completely.
			scrollAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 1.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);

			// At least 12 seconds, and longer for wide text: 1080 px gives 12000 * 1080 / 540 =
			// 24000 ms, while 300 px gives 6666 and so 12000.
			scrollAnimation.setDuration(Math.max(12000, 12000 * textWidth / 540));
			scrollAnimation.setRepeatCount(repeatCount);
			scrollAnimation.setInterpolator(getContext(), android.R.anim.linear_interpolator);
			scrollAnimation.setAnimationListener(new ScrollAnimationListener (this));

			startAnimation(scrollAnimation);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// Clears the slide when the view leaves its window.
		clearAnimation();
	}
}
