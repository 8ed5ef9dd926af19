package com.ixnevan.games;

/**
 * Shows the loading dialog while the table is opened or joined again.
 */
final class ShowProgressTask implements Runnable {
    final GameActivity activity;

    ShowProgressTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showLoadingDialog(true);
    }
}
