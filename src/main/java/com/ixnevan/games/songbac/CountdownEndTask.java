package com.ixnevan.games.songbac;

/**
 * Run by the betting countdown when its last second is over.
 */
final class CountdownEndTask implements Runnable {
    final SongBacActivity activity;

    CountdownEndTask(SongBacActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onCountdownEnd();
    }
}
