/*
 * Adds one child view to one of two column layouts when run, using the parity of i to pick the
 * column, so items numbered in sequence alternate between left and right.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.LinearLayout;

final class AddAlternatingItemRetryRunnable implements Runnable {

    final LobbyActivity_v2 activity;
    final int i;
    final LinearLayout leftColumn;
    final View child;
    final LinearLayout rightColumn;

    AddAlternatingItemRetryRunnable(LobbyActivity_v2 activity, int i, LinearLayout leftColumn, View child, LinearLayout rightColumn) {
        this.activity = activity;
        this.i = i;
        this.leftColumn = leftColumn;
        this.child = child;
        this.rightColumn = rightColumn;
    }

    @Override
    public final void run() {
        // Even i goes left and odd i goes right; for example, i = 3 gives 3 % 2 = 1, so the right
        // column is used.
        if (i % 2 == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only a column that already holds a child gives the new view a 15-pixel left margin,
            // so the first item in each column sits flush.
            if (leftColumn.getChildCount() != 0) {
                params.leftMargin = 15;
            }
            leftColumn.addView(child, params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (rightColumn.getChildCount() != 0) {
                params.leftMargin = 15;
            }
            rightColumn.addView(child, params);
        }
    }
}
