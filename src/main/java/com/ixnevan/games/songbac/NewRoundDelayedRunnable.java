package com.ixnevan.games.songbac;

/**
 * A moment into a new round: the dragon and tiger pictures and the status text are reset.
 */
final class NewRoundDelayedRunnable implements Runnable {
    final LongHoActivity activity;

    NewRoundDelayedRunnable(LongHoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        LongHoActivity.resetResultImages(activity);
        activity.hideStatusText();
    }
}
