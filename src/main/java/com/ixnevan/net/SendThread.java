/*
 * Consumer side of outgoingQueue: it takes the packets that ReadThread queues and passes them to
 * the connection's handlePacket one at a time. It runs while the connection is connected and this
 * thread is still its sendThread.
 */
package com.ixnevan.net;

import com.ixnevan.utils.Logger;

final class SendThread extends Thread {
    final ServerConnection connection;

    SendThread(final ServerConnection connection) {
        super();
        this.connection = connection;
    }

    @Override
    public final void run() {
        Logger.log(ServerConnection.logTags[connection.tagIndex], Thread.currentThread().getId() + " PROCESS ");
        while (connection.connected && connection.sendThread == this) {
            Packet packet;
            synchronized (connection.outgoingQueue) {
                if (connection.outgoingQueue.isEmpty()) {
                    try {
                        // ReadThread's notify releases this wait. A wake-up that still finds the
                        // queue empty loops again through the null poll.
                        connection.outgoingQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                if ((packet = (Packet) connection.outgoingQueue.poll()) == null) continue;

            }
            // handlePacket runs outside the lock, so the reader can keep queuing in the meantime.
            connection.handlePacket(packet);
        }
        Logger.log(ServerConnection.logTags[connection.tagIndex], Thread.currentThread().getId() + " FINISH ");
    }
}
