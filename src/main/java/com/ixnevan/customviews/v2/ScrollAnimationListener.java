package com.ixnevan.customviews.v2;

import android.view.animation.Animation;

/**
 * Takes a notification text out of its panel once it has scrolled its last time.
 */
final class ScrollAnimationListener implements Animation.AnimationListener {
	final GameNotificationText text;

	ScrollAnimationListener(final GameNotificationText text) {
		this.text = text;
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Posted, since the view tree must not change while the animation is being drawn.
		this.text.post(new NotificationRemoveTask(this.text));
	}
}
