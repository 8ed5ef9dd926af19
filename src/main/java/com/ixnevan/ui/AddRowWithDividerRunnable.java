/*
 * Appends a prepared row to the activity's tableListLayout when run. Unless single is set, it
 * follows the row with a divider made of a dark strip then a light strip, each 1 dp wide and as
 * tall as the parent.
 */
package com.ixnevan.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

final class AddRowWithDividerRunnable implements Runnable {
    final LobbyActivity_v2 activity;
    final LinearLayout tr;
    final boolean single;

    AddRowWithDividerRunnable(LobbyActivity_v2 activity, LinearLayout tr, boolean single) {
        this.activity = activity;
        this.tr = tr;
        this.single = single;
    }

    @Override
    public final void run() {
        activity.tableListLayout.addView(tr);
        if (!single) {
            // Converts 1 dp to pixels for the screen density, and the cast truncates. For example,
            // density 1.5 gives 1.5, which becomes 1 px.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            View dark_separator = new View(activity.getApplicationContext());
            // Both strips share the same params. The translucent black strip is added before the
            // translucent white one, so the dark strip sits next to the row.
            dark_separator.setBackgroundColor(0x4F000000);
            dark_separator.setLayoutParams(params);
            activity.tableListLayout.addView(dark_separator);

            View light_separator = new View(activity.getApplicationContext());
            light_separator.setBackgroundColor(0x4FFFFFFF);
            light_separator.setLayoutParams(params);
            activity.tableListLayout.addView(light_separator);
        }
    }
}
