/*
 * Runnable that shows a short toast with the given message in the lobby's application context, so
 * the toast can be posted.
 */
package com.ixnevan.ui;

import android.widget.Toast;

final class LobbyToastTask implements Runnable {
    final BaseLobby lobby;
    final String message;

    LobbyToastTask(BaseLobby baseLobby, String message) {
        this.lobby = baseLobby;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.lobby.getApplicationContext(), this.message, 0).show();
    }
}
