package com.ixnevan.ui;

import android.view.View;

/**
 * The Central tab shows that area's results.
 */
final class Filter2ClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    Filter2ClickListener(LocationDenyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LocationDenyActivity.selectDay(activity, 2);
    }
}
