package com.ixnevan.ui;

import android.view.View;

/**
 * The South tab shows that area's results.
 */
final class Filter3ClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    Filter3ClickListener(LocationDenyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LocationDenyActivity.selectDay(activity, 3);
    }
}
