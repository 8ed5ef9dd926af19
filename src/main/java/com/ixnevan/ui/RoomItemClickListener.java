/*
 * Item click handler for the room list that passes the clicked item's view to the activity's
 * showPopup.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.AdapterView;

final class RoomItemClickListener implements AdapterView.OnItemClickListener {
    final LobbyActivity_v2 activity;

    RoomItemClickListener(LobbyActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, final View roomLay, int pos, long id) {
        activity.showPopup(roomLay);
    }
}
