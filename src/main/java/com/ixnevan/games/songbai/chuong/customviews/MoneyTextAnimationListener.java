package com.ixnevan.games.songbai.chuong.customviews;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * The amount shown over a Chuong seat has faded out: its text view is taken off the controller.
 */
final class MoneyTextAnimationListener implements Animation.AnimationListener {
    final GameResultAlertControllerChuong controller;
    final TextView view;

    MoneyTextAnimationListener(GameResultAlertControllerChuong controller, TextView view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        controller.post(new Runnable() {
            @Override
            public void run() {
                view.clearAnimation();
                controller.removeView(view);
            }
        });
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
