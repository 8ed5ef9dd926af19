/*
 * Reads framed packets from one connection's input stream and routes them. Each frame is a 5-byte
 * header followed by a body handed to Packet.parse. Ping replies (flag 2) clear the matching
 * pending request. Replies (flag 0) with no pending request are dropped, and replies for a
 * DirectResponseCallback are delivered at once on this thread. Everything else is queued on
 * outgoingQueue for SendThread. The loop ends when the connection disconnects or its inStream is
 * replaced.
 */
package com.ixnevan.net;

import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

final class ReadThread extends Thread {
    final ServerConnection connection;
    final InputStream      input;

    ReadThread(final ServerConnection connection, InputStream in) {
        super();
        this.connection = connection;
        this.input = in;
    }

    @Override
    public final void run() {
        ServerConnection.onReadStart(connection);

        Logger.log(ServerConnection.logTags[connection.tagIndex],
                   "-----------" + Thread.currentThread().getId() + " READING -------------");
        // a link opened again after this one was freed has its own reader: this one stops
        while (connection.connected && connection.inStream == input) {
            Packet packet;
            try {
                Logger.log(ServerConnection.logTags[connection.tagIndex],
                           "-----------reading wait-------------------------------------");
                // read the 5-byte header: flags in the first byte, little-endian length in the rest
                byte[] b = ServerConnection.readFully(input, 5);

                // For example, the header 0x31 0x10 0 0 0 gives flag 1, crypto 1, compressed 1 and
                // a 16-byte body. The top two bits of the first byte are ignored.
                final byte flag       = (byte) (b[0] & 0x000f);
                final byte crypto     = (byte) ((b[0] & 0x00ff) >> 4 & 1);
                final byte compressed = (byte) ((b[0] & 0x00ff) >> 5 & 1);
                final int packetSize  = ((b[1] & 0x00ff)) | ((b[2] & 0x00ff) << 8)
                                            | ((b[3] & 0x00ff) << 16) | ((b[4] & 0x00ff) << 24);

                // The body is read in a second blocking read of exactly packetSize bytes, after
                // the header.
                packet = new Packet(flag, crypto, packetSize);
                packet.compressed = compressed;
                packet = Packet.parse(packet, ServerConnection.readFully(input, packet.length));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(ServerConnection.logTags[connection.tagIndex],
                           "THREAD READ" + Thread.currentThread().getId() + " exception");
                // A reader whose stream was already replaced exits quietly, without disconnecting
                // the newer link.
                if (connection.connected && connection.inStream == input) ServerConnection.handleDisconnect(connection);
                return;
            } catch (OutOfMemoryError e) {
                Logger.log(ServerConnection.logTags[connection.tagIndex],
                           "THREAD READ" + Thread.currentThread().getId() + " out of memory");
                // Unlike the exception path, an out-of-memory error disconnects without checking
                // whether this stream is still current.
                ServerConnection.handleDisconnect(connection);
                e.printStackTrace();
                return;
            }

            // delta is the gap since the previous packet, taken before lastTime moves on.
            // PingThread also reads lastTime.
            long delta = System.currentTimeMillis() - connection.lastTime;
            connection.lastTime = System.currentTimeMillis();

            if (packet.flag == 2) {
                Logger.log(ServerConnection.logTags[connection.tagIndex], "-------------RECEIVED PING --------------");

                final Integer senderId = packet.senderId;
                synchronized (connection.listeners) {
                    // Removing the entry keyed by the ping's sender id stops PingThread from
                    // treating that request as stale.
                    connection.listeners.remove(senderId);
                }
                if (connection.activity != null) {
                    connection.activity.logInterval(
                        Math.min(delta, System.currentTimeMillis() - connection.lastPingTime),
                        "receive ping"
                    );
                }
                // Pings are never queued.
                continue;
            }
            // In debug builds, flag 0 packets are logged as replies with their sender id; packets
            // with any other flag are logged as pushes.
            if (AppConfig.DEBUG) {
                if (packet.flag == 0) {
                    try {
                        Logger.log(ServerConnection.logTags[connection.tagIndex], "Received: " +
                                          new String(packet.code) + " " +
                                          packet.type + " " +
                                          packet.senderId + " " +
                                          new String(packet.data, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Logger.log(ServerConnection.logTags[connection.tagIndex], "PUSH: " +
                                          new String(packet.code) + " " +
                                          packet.type + " " +
                                          new String(packet.data, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (packet.flag == 0) {
                // invoke the listener if any
                final Integer itemKey = packet.senderId;

                ListenerEntry listener;
                synchronized (connection.listeners) {
                    listener = connection.listeners.get(itemKey);
                }
                // A reply whose request is no longer pending, such as one PingThread already
                // dropped after 30 seconds, is discarded.
                if (listener == null) continue;

                if (connection.activity != null) {
                    final long timeLapse = System.currentTimeMillis() - listener.sentTime;
                    connection.activity.logInterval(Math.min(delta, timeLapse), "receive active packet");
                }

                // direct callbacks are handled right here on the reading thread
                if (listener.callback instanceof DirectResponseCallback) {
                    // Direct responses run on this reader thread and do not wait behind packets
                    // already in the queue.
                    ServerConnection.deliverResponse(connection, packet, listener);
                    continue;
                }
            }
            // Packets with flags other than 0 and 2 reach this point without any listener lookup.
            synchronized (connection.outgoingQueue) {
                connection.outgoingQueue.add(packet);
                // Wakes SendThread if it is waiting on an empty queue.
                connection.outgoingQueue.notify();
            }
        }

        synchronized (connection.outgoingQueue) {
            // Only the reader of the current stream clears the queue, so a replaced reader never
            // discards the packets of a newer link.
            if (connection.inStream == input) connection.outgoingQueue.clear();
        }
        Logger.log(ServerConnection.logTags[connection.tagIndex], Thread.currentThread().getId() + " FINISH ");
    }
}
