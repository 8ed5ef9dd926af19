/*
 * Click handler for the first day filter. It asks the activity to select day 1 through its static
 * selectDay.
 */
package com.ixnevan.ui;

import android.view.View;

final class Filter1ClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    Filter1ClickListener(LocationDenyActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        LocationDenyActivity.selectDay(activity, 1);
    }
}
