/*
 * Gallery selection handler installed by RoomListLayoutListener. When the selection moves, it
 * hides a visible table list with dialog_dismiss and shows the loading indicator. It then restarts
 * roomListTimer, which updates the lobby.
 */
package com.ixnevan.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

final class RoomSelectionListener implements AdapterView.OnItemSelectedListener {
    final RoomListLayoutListener parent;

    RoomSelectionListener(RoomListLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent2, View view, int position, long id) {
        // The hide animation runs only if the list is still visible, so repeated selections do not
        // replay it.
        if (parent.activity.tableListScroll.getVisibility() == View.VISIBLE) {
            parent.activity.tableListScroll.setVisibility(View.GONE);
            Animation DialogDismiss = AnimationUtils.loadAnimation(parent.activity.getApplicationContext(), R.anim.dialog_dismiss);
            parent.activity.tableListScroll.startAnimation(DialogDismiss);
            parent.activity.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);
        }
        // Cancel then start resets the 50 ms countdown, so scrolling quickly through several items
        // ends in a single update for the last one.
        parent.activity.roomListTimer.cancel();
        parent.activity.roomListTimer.start();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {
    }
}
