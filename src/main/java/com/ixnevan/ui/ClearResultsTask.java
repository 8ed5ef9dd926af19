/*
 * When run, removes every child view from the activity's result layout and leaves it empty.
 */
package com.ixnevan.ui;

final class ClearResultsTask implements Runnable {
    final LocationDenyActivity activity;

    ClearResultsTask(LocationDenyActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        activity.resultLayout.removeAllViews();
    }
}
