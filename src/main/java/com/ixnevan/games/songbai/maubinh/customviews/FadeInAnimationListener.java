package com.ixnevan.games.songbai.maubinh.customviews;

import android.view.animation.Animation;

/**
 * The face-down card group of a Mau Binh seat has brightened: it dims again (the seat's fade out), so it blinks
 * until the blink is stopped (hidden).
 */
final class FadeInAnimationListener implements Animation.AnimationListener {

	final MauBinhSeat seat;

	FadeInAnimationListener(MauBinhSeat seat) {
		this.seat = seat;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (!seat.hidden) {
			seat.cardGroup.startAnimation(seat.fadeOutAnimation);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
