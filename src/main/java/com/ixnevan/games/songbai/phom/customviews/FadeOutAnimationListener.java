package com.ixnevan.games.songbai.phom.customviews;

import android.view.animation.Animation;

/**
 * The discard row of a Phom seat has dimmed: it brightens again (the seat's fade in), unless the
 * blink was stopped meanwhile (hidden).
 */
final class FadeOutAnimationListener implements Animation.AnimationListener {

	final PhomSeat seat;

	FadeOutAnimationListener(PhomSeat seat) {
		this.seat = seat;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (!seat.hidden) {
			seat.discardRow.startAnimation(seat.fadeInAnimation);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
