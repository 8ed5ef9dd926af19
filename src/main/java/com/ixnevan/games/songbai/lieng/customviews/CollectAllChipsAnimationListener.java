package com.ixnevan.games.songbai.lieng.customviews;

import android.view.animation.Animation;

import com.ixnevan.customviews.base.Callback;

/**
 * End of one bet's move into the pot during a collection of all bets: the rest
 * (CollectAllChipsRunnable) runs on the handler.
 */
final class CollectAllChipsAnimationListener implements Animation.AnimationListener {
    final GameChipControllerLieng controller;
    final boolean isLast;
    final long total;
    final Callback callback;
    final ChipHolder holder;

    CollectAllChipsAnimationListener(GameChipControllerLieng controller, boolean isLast, long total,
                                     Callback callback, ChipHolder holder) {
        this.controller = controller;
        this.isLast = isLast;
        this.total = total;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.controller.handler.post(new CollectAllChipsRunnable(this.controller, this.isLast, this.total,
                                                                 this.callback, this.holder));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
