/*
 * Ties an animation to one TextView on a seat. When the animation ends, it posts a ViewRemoveTask
 * to the seat's handler, which removes that view from the seat after this callback returns.
 */
package com.ixnevan.customviews;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Listener to remove animation end view
 */
final class ViewRemoveListener implements Animation.AnimationListener {
    final SeatGeneral	seat;
    final TextView		view;

    ViewRemoveListener(SeatGeneral seat, TextView view) {
        this.seat = seat;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.seat.handler.post(new ViewRemoveTask(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
