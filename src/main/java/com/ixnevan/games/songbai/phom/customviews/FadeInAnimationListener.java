package com.ixnevan.games.songbai.phom.customviews;

import android.view.animation.Animation;

/**
 * The discard row of a Phom seat has brightened: it dims again (the seat's fade out), so it blinks
 * until the blink is stopped (hidden).
 */
final class FadeInAnimationListener implements Animation.AnimationListener {

	final PhomSeat seat;

	FadeInAnimationListener(PhomSeat seat) {
		this.seat = seat;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (!seat.hidden) {
			seat.discardRow.startAnimation(seat.fadeOutAnimation);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
