/*
 * Empties the activity's result layout by removing all of its child views when run.
 */
package com.ixnevan.ui;

final class ClearResultsRunnable implements Runnable {
    final LocationDenyActivity activity;

    ClearResultsRunnable(LocationDenyActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        activity.resultLayout.removeAllViews();
    }
}
