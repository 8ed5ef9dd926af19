/*
 * Background thread that first loads the saved filter state and only then starts the current
 * game's page item.
 */
package com.ixnevan.ui;

final class LobbyInitThread extends Thread {
    final LobbyActivity_v2 activity;

    LobbyInitThread(LobbyActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadFilterState();
        activity.startPageItem(activity.game);
    }
}
