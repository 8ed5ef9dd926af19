/*
 * When the seat's fadeOutAnimation (alpha 0.3 back to 1) ends, restarts fadeInAnimation on the
 * count text unless hidden is set, closing the blink loop that startBlink opens.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {

	final TienlenSeat seat;
	
	FadeOutListener(TienlenSeat seat) {
		this.seat = seat;
	}
	
	@Override
	public final void onAnimationEnd(Animation arg0) {
		if (!seat.hidden) {
			seat.cardHideGroup.countText.startAnimation(seat.fadeInAnimation);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public final void onAnimationStart(Animation arg0) {
		
	}

}
