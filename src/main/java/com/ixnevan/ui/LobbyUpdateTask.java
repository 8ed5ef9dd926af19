/*
 * Runnable, posted by LobbyResponseListener, that passes the amount taken from the reply to the
 * lobby's updateCash.
 */
package com.ixnevan.ui;

final class LobbyUpdateTask implements Runnable {
    final LobbyResponseListener listener;
    final long money;

    LobbyUpdateTask(LobbyResponseListener listener, long money) {
        this.listener = listener;
        this.money = money;
    }

    @Override
    public final void run() {
        this.listener.lobby.updateCash(this.money);
    }
}
