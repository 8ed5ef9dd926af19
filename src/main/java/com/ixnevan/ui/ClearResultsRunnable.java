package com.ixnevan.ui;

/**
 * The day has no results: the results table is emptied.
 */
final class ClearResultsRunnable implements Runnable {
    final LocationDenyActivity activity;

    ClearResultsRunnable(LocationDenyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setLoading(false);
        activity.resultLayout.removeAllViews();
    }
}
