package com.ixnevan.games.songbac;

/**
 * Betting opens.
 */
final class LongHoRoundStartRunnable implements Runnable {
    final LongHoActivity activity;

    LongHoRoundStartRunnable(LongHoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.isWaiting = false;
        activity.roundActive = true;
    }
}
