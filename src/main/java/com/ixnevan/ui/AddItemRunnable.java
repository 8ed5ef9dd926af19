/*
 * Appends view, wrapping its content, to the LinearLayout held in child when run.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.LinearLayout;

final class AddItemRunnable implements Runnable {
    final LobbyActivity_v2 activity;
    final LinearLayout child;
    final View view;

    AddItemRunnable(LobbyActivity_v2 activity, LinearLayout child, View view) {
        this.activity = activity;
        this.child = child;
        this.view = view;
    }

    @Override
    public final void run() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // An empty layout takes the view flush; a layout that already has children adds a 15-pixel
        // left margin.
        if (child.getChildCount() != 0) {
            params.leftMargin = 15;
        }
        child.addView(view, params);
    }
}
