/*
 * When its animation ends, starts the seat's fade-in animation on the avatar view, unless the seat
 * is hidden. It mirrors SeatBlinkEndListener, which starts the fade-out. Start and repeat events
 * are ignored.
 */
package com.ixnevan.games.songbai.bacayv2.customviews;

import android.view.animation.Animation;

final class SeatPulseEndListener implements Animation.AnimationListener {
    final BaCaySeat seat;

    SeatPulseEndListener(BaCaySeat seat) {
        this.seat = seat;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (!seat.hidden) {
            seat.avatarView.startAnimation(seat.fadeInAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
