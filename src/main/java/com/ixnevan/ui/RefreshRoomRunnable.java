/*
 * Rebuilds the activity's rule tabs when run, reaching the activity through GameDataLoadCallback
 * and its parent LobbyLoadCallback.
 */
package com.ixnevan.ui;

final class RefreshRoomRunnable implements Runnable {
    final GameDataLoadCallback parent;

    RefreshRoomRunnable(GameDataLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.parent.activity.buildRuleTabs();
    }
}
