/*
 * Reloads the currently selected day on click and passes the current time in milliseconds along
 * with it.
 */
package com.ixnevan.ui;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    RefreshClickListener(LocationDenyActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.loadDay(activity.selectedDay, System.currentTimeMillis());
    }
}
