package com.ixnevan.net;

import com.ixnevan.utils.Logger;

/**
 * Watches a connection's socket while it is connected and hands a socket that has closed under it
 * to ServerConnection.handleDisconnect.
 */
final class MonitorThread extends Thread {
    final ServerConnection connection;

    MonitorThread(ServerConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        while (connection.connected) {
            if (connection.socket == null || connection.socket.isClosed()) {
                Logger.log(ServerConnection.logTags[connection.tagIndex], "MONITOR: socket closed");
                ServerConnection.handleDisconnect(connection);
                return;
            }
            try {
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
