/*
 * Runnable that refreshes the lobby's user info when it runs, so the refresh can be posted.
 */
package com.ixnevan.ui;

final class LobbyRefreshTask implements Runnable {
    final BaseLobby lobby;

    LobbyRefreshTask(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void run() {
        this.lobby.refreshUserInfo();
    }
}
