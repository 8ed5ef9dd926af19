package com.ixnevan.games;

/**
 * Ends the table's loading state: the progress dialog shown by a seat, leave or stand-up request
 * is dismissed (showLoadingDialog(false) only hides it).
 */
final class LoadingTask implements Runnable {
    final GameActivity activity;

    LoadingTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showLoadingDialog(false);
    }
}
