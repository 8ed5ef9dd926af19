package com.ixnevan.games.songbai.maubinh.customviews;

import android.view.animation.Animation;

/**
 * The face-down card group of a Mau Binh seat has dimmed: it brightens again (the seat's fade in), unless the
 * blink was stopped meanwhile (hidden).
 */
final class FadeOutAnimationListener implements Animation.AnimationListener {

	final MauBinhSeat seat;

	FadeOutAnimationListener(MauBinhSeat seat) {
		this.seat = seat;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (!seat.hidden) {
			seat.cardGroup.startAnimation(seat.fadeInAnimation);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
