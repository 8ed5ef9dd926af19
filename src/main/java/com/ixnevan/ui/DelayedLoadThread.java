/*
 * Background thread that waits briefly and then starts the lobby's data requests, the last one
 * loading the player's profile into profilePanelNew.
 */
package com.ixnevan.ui;

import com.ixnevan.api.service.ProfileApi;
import com.ixnevan.us.request.callback.ProfileRequestCallback;

final class DelayedLoadThread extends Thread {
    final BaseLobby lobby;

    DelayedLoadThread(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void run() {
        synchronized (this) {
            try {
                // wait needs this thread object's monitor, hence the synchronized block. Unless
                // notified or interrupted it pauses 350 ms; an interrupt is swallowed and the
                // requests start early.
                wait(350L);
            } catch (InterruptedException e) {
            }
        }
        // Order of requests: assets, archive, then the player's profile.
        this.lobby.requestAssetsInfo();
        this.lobby.requestArchiveInfo();
        ProfileApi.sendSingleString(new ProfileRequestCallback(this.lobby.app, this.lobby.profilePanelNew), this.lobby.app.getUserInfo().name);
    }
}
