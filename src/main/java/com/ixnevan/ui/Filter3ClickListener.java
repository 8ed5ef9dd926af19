/*
 * Click handler for the third day filter. It calls the activity's static selectDay with day 3.
 */
package com.ixnevan.ui;

import android.view.View;

final class Filter3ClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    Filter3ClickListener(LocationDenyActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        LocationDenyActivity.selectDay(activity, 3);
    }
}
