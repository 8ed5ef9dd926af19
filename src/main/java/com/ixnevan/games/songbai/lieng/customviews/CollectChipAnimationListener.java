package com.ixnevan.games.songbai.lieng.customviews;

import android.view.animation.Animation;

import com.ixnevan.customviews.base.Callback;

/**
 * End of one bet's move into the pot: the rest (CollectChipRunnable) runs on the handler.
 */
final class CollectChipAnimationListener implements Animation.AnimationListener {
    final GameChipControllerLieng controller;
    final ChipHolder holder;
    final Callback callback;

    CollectChipAnimationListener(GameChipControllerLieng controller, ChipHolder holder, Callback callback) {
        this.controller = controller;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.controller.handler.post(new CollectChipRunnable(this.controller, this.holder, this.callback));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
