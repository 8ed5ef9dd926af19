/*
 * Re-enables the play-now button when run; LobbyRoomCallback posts it once a successful room
 * result has been handled.
 */
package com.ixnevan.ui;

final class EnablePlayButtonRunnable implements Runnable {
    final LobbyRoomCallback parent;

    EnablePlayButtonRunnable(LobbyRoomCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.playNowButton.setEnabled(true);
    }
}
