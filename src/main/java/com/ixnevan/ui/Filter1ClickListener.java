package com.ixnevan.ui;

import android.view.View;

/**
 * The North tab shows that area's results.
 */
final class Filter1ClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    Filter1ClickListener(LocationDenyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LocationDenyActivity.selectDay(activity, 1);
    }
}
