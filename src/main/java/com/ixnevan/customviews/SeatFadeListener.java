/*
 * Acts only on the end of an animation, by posting a SeatFadeEndTask to the seat's handler. Start
 * and repeat events are ignored.
 */
package com.ixnevan.customviews;

import android.view.animation.Animation;

final class SeatFadeListener implements Animation.AnimationListener {
    final SeatGeneral	seat;

    SeatFadeListener(SeatGeneral seat) {
        this.seat = seat;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.seat.handler.post(new SeatFadeEndTask(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
