/*
 * When its animation ends, starts the seat's fade-out animation on the avatar view, unless the
 * seat is hidden. SeatPulseEndListener does the same with the fade-in animation. Start and repeat
 * events do nothing.
 */
package com.ixnevan.games.songbai.bacayv2.customviews;

import android.view.animation.Animation;

final class SeatBlinkEndListener implements Animation.AnimationListener {
    final BaCaySeat seat;

    SeatBlinkEndListener(BaCaySeat seat) {
        this.seat = seat;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (!seat.hidden) {
            seat.avatarView.startAnimation(seat.fadeOutAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
