/*
 * Click handler that switches the activity to view mode 4 through its static setViewMode method.
 */
package com.ixnevan.ui;

import android.view.View;

final class ShowPanel4ClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    ShowPanel4ClickListener(LocationDenyActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        LocationDenyActivity.setViewMode(activity, 4);
    }
}
