package com.ixnevan.server;

import com.ixnevan.net.Packet;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in game server for local runs and tests: one client's TCP link. It reads packets framed
 * as the client's ReadThread reads them (5-byte header: flag in the low nibble, crypto in bit 4,
 * gzip in bit 5, then the body length as 4 little-endian bytes; the body parsed by Packet), echoes
 * pings, hands every other packet to the server, and writes replies and pushes in the same framing.
 */
public final class Connection implements Runnable {
    final GameServer server;
    final Socket socket;
    private final OutputStream out;

    /** The account logged in on this link, null before login and after logout. */
    public volatile Accounts.Account account;
    /** The language the client last told (device info, login, language change): "vi" or "en". */
    public volatile String lang = "vi";

    Connection(GameServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    @Override
    public void run() {
        try {
            InputStream in = socket.getInputStream();
            while (true) {
                byte[] header = readFully(in, 5);
                byte flag = (byte) (header[0] & 0x0f);
                byte crypto = (byte) ((header[0] & 0xff) >> 4 & 1);
                byte gzip = (byte) ((header[0] & 0xff) >> 5 & 1);
                int length = (header[1] & 0xff) | (header[2] & 0xff) << 8
                             | (header[3] & 0xff) << 16 | (header[4] & 0xff) << 24;
                if (length < 8) throw new IOException("packet shorter than its 8-byte head: " + length);

                Packet packet = new Packet(flag, crypto, length);
                packet.compressed = gzip;
                byte[] unparsed = packet.data;
                Packet.parse(packet, readFully(in, length));
                // parse leaves data untouched when the body ends after the sender id
                String text = packet.data == unparsed ? "" : new String(packet.data, StandardCharsets.UTF_8);

                if (packet.flag == 2) {
                    // a ping: echoed with the same command, type and sender id
                    send(new Packet((byte) 2, (byte) 0, packet.code, packet.type, packet.senderId,
                                    text.getBytes(StandardCharsets.UTF_8)));
                    continue;
                }
                server.dispatch(new Request(this, packet.code, packet.type, packet.senderId, crypto, text));
            }
        } catch (IOException e) {
            server.log("link closed: " + e.getMessage());
        } catch (RuntimeException e) {
            server.log("bad packet: " + e);
        } finally {
            close();
        }
    }

    /** The reply to a request: same command, type and sender id, flag 0. */
    void reply(Request request, String json) throws IOException {
        send(new Packet((byte) 0, request.crypto, request.command, request.type, request.senderId,
                        json.getBytes(StandardCharsets.UTF_8)));
    }

    /** A server push (flag 1) carrying command, type and a JSON body. */
    public void push(byte[] command, int type, Object body) throws IOException {
        send(new Packet((byte) 1, (byte) 1, command, (byte) type, 0,
                        String.valueOf(body).getBytes(StandardCharsets.UTF_8)));
    }

    private synchronized void send(Packet packet) throws IOException {
        byte[] frame = new byte[5 + packet.data.length];
        frame[0] = (byte) (packet.flag & 0x0f | (packet.crypto & 1) << 4);
        frame[1] = (byte) packet.length;
        frame[2] = (byte) (packet.length >>> 8);
        frame[3] = (byte) (packet.length >>> 16);
        frame[4] = (byte) (packet.length >>> 24);
        System.arraycopy(packet.data, 0, frame, 5, packet.data.length);
        out.write(frame);
        out.flush();
    }

    /** Picks the text for the client's language. */
    public String text(String vi, String en) {
        return "en".equals(lang) ? en : vi;
    }

    void close() {
        server.forget(this);
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static byte[] readFully(InputStream in, int count) throws IOException {
        byte[] buffer = new byte[count];
        int done = 0;
        while (done < count) {
            int n = in.read(buffer, done, count - done);
            if (n < 0) throw new EOFException("end of stream");
            done += n;
        }
        return buffer;
    }
}
