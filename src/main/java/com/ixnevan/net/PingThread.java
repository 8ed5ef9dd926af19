/*
 * Background watchdog for the pending requests of one ServerConnection; it runs while the
 * connection stays connected. Every 3 seconds it scans the pending-listener table. The first
 * request found unanswered for more than 3 seconds triggers requestHostList, and a request older
 * than 30 seconds is also dropped from the table. ReadThread updates the lastTime and listeners it
 * reads.
 */
package com.ixnevan.net;

import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;

import java.util.Enumeration;

final class PingThread extends Thread {
    final ServerConnection connection;

    PingThread(final ServerConnection connection) {
        super();
        this.connection = connection;
    }

    @Override
    public final void run() {
        Logger.log(ServerConnection.logTags[connection.tagIndex], "-------------START PING THREAD-----------");
        while (connection.connected) {
            // Keys are enumerated outside the lock and each entry is fetched again under it. An
            // entry removed in the meantime comes back null and is skipped.
            Enumeration<Integer> enumeration = connection.listeners.keys();
            final long currentTime = System.currentTimeMillis();
            while (enumeration.hasMoreElements()) {
                Integer key = enumeration.nextElement();

                ListenerEntry listener;
                synchronized (connection.listeners) {
                    listener = connection.listeners.get(key);
                }
                if (listener == null) continue;

                if (connection.activity != null) {
                    long timeLapse = currentTime - connection.lastTime;
                    long waitingTime = currentTime - listener.sentTime;
                    // Reports the shorter of two times: since the last packet arrived, or how long
                    // this request has waited.
                    connection.activity.logInterval(Math.min(timeLapse, waitingTime), "ping thread");
                }

                // For example, a request sent at t=0 triggers a host-list request on the pass at
                // t=3.5s. On a pass after t=30s, it is also removed.
                if (currentTime - listener.sentTime > 3000L) {
                    Logger.log(ServerConnection.logTags[connection.tagIndex],
                                              "----------SEND PING-------------: " +
                                              (connection.listeners.size()) + ", " + listener.toString());

                    // requests unanswered for over 30s are dropped
                    if (currentTime - listener.sentTime > 30000L) {
                        synchronized (connection.listeners) {
                            connection.listeners.remove(key);
                            if (AppConfig.DEBUG) {
                                // The error callback runs only in debug builds; otherwise the
                                // request is dropped silently.
                                listener.callback.onError("Request Timeout: Server has not responded for more 30s", 400);
                            }
                        }
                    }
                    connection.requestHostList();
                    // The scan stops at the first stale request, so each pass makes at most one
                    // host-list request.
                    break;
                }
            }

            synchronized (this) {
                try {
                    // An interrupt only cuts the wait short; the loop continues while the
                    // connection stays connected.
                    wait(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.log(ServerConnection.logTags[connection.tagIndex], "-------------END PING THREAD-----------"
                                                             + " " + connection.connected);
    }
}
