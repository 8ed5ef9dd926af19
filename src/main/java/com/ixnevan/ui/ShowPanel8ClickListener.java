package com.ixnevan.ui;

import android.view.View;

/**
 * Shows the area grid (view mode 8).
 */
final class ShowPanel8ClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    ShowPanel8ClickListener(LocationDenyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LocationDenyActivity.setViewMode(activity, 8);
    }
}
