/*
 * Hides the table list and shows the loading indicator when run, playing the dialog_dismiss
 * animation on the list over 500 ms. LobbyLoadCallback posts it for a room list whose game already
 * has a saved preference key.
 */
package com.ixnevan.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class HideListRunnable implements Runnable {
    final LobbyLoadCallback parent;

    HideListRunnable(LobbyLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.tableListScroll.setVisibility(View.GONE);
        parent.activity.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);
        Animation DialogDismiss = AnimationUtils.loadAnimation(parent.activity.getApplicationContext(), R.anim.dialog_dismiss);
        DialogDismiss.setDuration(500);
        parent.activity.tableListScroll.startAnimation(DialogDismiss);
    }
}
