/*
 * Calls notifyDataSetChanged on the room list adapter when run; because it is a Runnable, a
 * handler can run it on that handler's thread.
 */
package com.ixnevan.ui;

import com.ixnevan.customviews.adapter.lobby.RoomListAdapter;

final class NotifyAdapterRunnable implements Runnable {
    final LobbyActivity_v2 activity;
    final RoomListAdapter listAdapter;

    NotifyAdapterRunnable(LobbyActivity_v2 activity, RoomListAdapter listAdapter) {
        this.activity = activity;
        this.listAdapter = listAdapter;
    }

    @Override
    public final void run() {
        listAdapter.notifyDataSetChanged();
    }
}
