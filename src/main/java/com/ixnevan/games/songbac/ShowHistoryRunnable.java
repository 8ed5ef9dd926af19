package com.ixnevan.games.songbac;

/**
 * Shows the results of the shoe on the history board.
 */
final class ShowHistoryRunnable implements Runnable {
    final LongHoActivity activity;

    ShowHistoryRunnable(LongHoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showHistory();
    }
}
