package com.ixnevan.games.songbac;

import com.ixnevan.games.songbac.baccarat.customviews.GameActionControlsBaccarat;

/**
 * The user's own bet came back in a push: the rebet, bet again and clear buttons follow it.
 */
final class BaccaratOwnBetRunnable implements Runnable {
    final BaccaratPushBetRunnable runnable;

    BaccaratOwnBetRunnable(BaccaratPushBetRunnable runnable) {
        this.runnable = runnable;
    }

    public final void run() {
        ((GameActionControlsBaccarat) runnable.activity.actionControls).refreshButtons();
    }
}
