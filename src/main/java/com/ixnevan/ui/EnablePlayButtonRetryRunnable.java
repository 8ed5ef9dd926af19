/*
 * Re-enables the play-now button when run; LobbyRoomCallback posts it after a room request fails,
 * so the button works again.
 */
package com.ixnevan.ui;

final class EnablePlayButtonRetryRunnable implements Runnable {
    final LobbyRoomCallback parent;

    EnablePlayButtonRetryRunnable(LobbyRoomCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.playNowButton.setEnabled(true);
    }
}
