/*
 * Click handler that calls the activity's static setViewMode with mode 8 when the view is tapped.
 */
package com.ixnevan.ui;

import android.view.View;

final class ShowPanel8ClickListener implements View.OnClickListener {
    final LocationDenyActivity activity;

    ShowPanel8ClickListener(LocationDenyActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        LocationDenyActivity.setViewMode(activity, 8);
    }
}
