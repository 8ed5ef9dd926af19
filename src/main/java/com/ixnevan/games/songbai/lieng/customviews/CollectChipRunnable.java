package com.ixnevan.games.songbai.lieng.customviews;

import com.ixnevan.customviews.base.Callback;

/**
 * One player's bet has reached the pot: the pot grows by it, the bet view goes and the callback
 * is told.
 */
final class CollectChipRunnable implements Runnable {
    final GameChipControllerLieng controller;
    final ChipHolder holder;
    final Callback callback;

    CollectChipRunnable(GameChipControllerLieng controller, ChipHolder holder, Callback callback) {
        this.controller = controller;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.controller.setTotal(this.controller.getTotal() + this.holder.amount);
        this.controller.removeChipHolder(this.holder);
        if (this.callback != null) {
            this.callback.onDone();
        }
    }
}
