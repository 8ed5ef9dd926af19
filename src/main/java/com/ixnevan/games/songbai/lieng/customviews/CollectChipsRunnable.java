package com.ixnevan.games.songbai.lieng.customviews;

import com.ixnevan.customviews.base.Callback;

/**
 * Starts the animated collection of every bet into the pot, a moment after the last bet.
 */
final class CollectChipsRunnable implements Runnable {
    final GameChipControllerLieng controller;
    final Callback callback;

    CollectChipsRunnable(GameChipControllerLieng controller, Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.controller.collectAllChipsToCenter(this.callback, true);
    }
}
