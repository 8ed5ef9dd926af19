package com.ixnevan.ui;

import android.view.View;

/**
 * Shows the result list (view mode 4).
 */
final class ShowPanel4ClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    ShowPanel4ClickListener(LocationDenyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LocationDenyActivity.setViewMode(activity, 4);
    }
}
