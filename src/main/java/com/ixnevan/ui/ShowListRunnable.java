/*
 * Prepares the table list for new rows when run. It shows the scroll view, plays dialog_show over
 * 1000 ms when showanim is set, clears every row, scrolls to the top and hides the loading
 * indicator.
 */
package com.ixnevan.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShowListRunnable implements Runnable {
    final LobbyActivity_v2 activity;
    final boolean showanim;

    ShowListRunnable(LobbyActivity_v2 activity, boolean showanim) {
        this.activity = activity;
        this.showanim = showanim;
    }

    @Override
    public final void run() {
        activity.tableListScroll.setVisibility(View.VISIBLE);

        if (showanim) {
            Animation DialogShow = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.dialog_show);
            DialogShow.setDuration(1000);
            activity.tableListScroll.startAnimation(DialogShow);
        }
        // clear table rows
        activity.tableListLayout.removeAllViews();
        activity.tableListScroll.scrollTo(0, 0);
        // hide loading
        activity.findViewById(R.id.lobby_loading).setVisibility(View.GONE);
    }
}
