package com.ixnevan.games.songbai.lieng.customviews;

import com.ixnevan.customviews.base.Callback;

/**
 * One of the bets collected together has reached the pot: its view goes, the pot shows the total
 * so far, and after the last one the callback is told.
 */
final class CollectAllChipsRunnable implements Runnable {
    final GameChipControllerLieng controller;
    final boolean isLast;
    final long total;
    final Callback callback;
    final ChipHolder holder;

    CollectAllChipsRunnable(GameChipControllerLieng controller, boolean isLast, long total, Callback callback,
                            ChipHolder holder) {
        this.controller = controller;
        this.isLast = isLast;
        this.total = total;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.controller.removeChipHolder(this.holder);
        this.controller.setTotal(this.total);
        if (this.isLast && this.callback != null) {
            this.callback.onDone();
        }
    }
}
