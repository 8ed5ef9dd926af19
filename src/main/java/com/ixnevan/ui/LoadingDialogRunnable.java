package com.ixnevan.ui;

import android.view.View;

/**
 * Shows or hides the lottery screen's loading indicator.
 */
final class LoadingDialogRunnable implements Runnable {
    final LocationDenyActivity activity;
    final boolean loading;

    LoadingDialogRunnable(LocationDenyActivity activity, boolean loading) {
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public final void run() {
        View progress = activity.findViewById(R.id.lottery_main_loading);
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
