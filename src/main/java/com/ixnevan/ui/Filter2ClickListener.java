/*
 * Click handler for the second day filter. It passes day 2 to the activity's static selectDay
 * method.
 */
package com.ixnevan.ui;

import android.view.View;

final class Filter2ClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    Filter2ClickListener(LocationDenyActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        LocationDenyActivity.selectDay(activity, 2);
    }
}
