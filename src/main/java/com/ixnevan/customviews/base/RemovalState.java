package com.ixnevan.customviews.base;

import android.view.View;
import android.view.animation.Animation;

import com.ixnevan.customviews.SeatGeneral;

/**
 * A money label shown over a seat: when its fade-out ends, the amount is added to the seat's cash
 * and the label is removed (DelayedRemoveTask).
 */
final class RemovalState implements Animation.AnimationListener {
    final GameResultAlertController parent;
    final SeatGeneral player;
    final long amount;
    final View view;

    RemovalState(GameResultAlertController parent, SeatGeneral player, long amount, View view) {
        this.parent = parent;
        this.player = player;
        this.amount = amount;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.parent.handler.post(new DelayedRemoveTask(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
