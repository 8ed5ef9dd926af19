/*
 * When the seat's fadeInAnimation (alpha 1 to 0.3) ends, starts fadeOutAnimation on the count text
 * unless the seat is hidden; with FadeOutListener this alternates until hidden becomes true.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.animation.Animation;

final class FadeInListener implements Animation.AnimationListener {

	final TienlenSeat seat;

	FadeInListener(TienlenSeat seat) {
		this.seat = seat;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		if (!seat.hidden) {
			seat.cardHideGroup.countText.startAnimation(seat.fadeOutAnimation);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {}

	@Override
	public final void onAnimationStart(Animation arg0) {}

}
