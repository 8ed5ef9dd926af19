package com.ixnevan.games;

import com.ixnevan.api.service.Commands;
import com.ixnevan.net.Packet;
import com.ixnevan.server.GameServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Another player at the table in the table tests: a plain link to the stand-in server in the
 * client's framing (net/ReadThread, Packet), logged in as one user. It sends requests and waits
 * for their replies, and keeps the pushes it gets, in order, for the test to wait on.
 */
public final class TableClient implements Closeable {
    /** A push or a reply: command, type and JSON body text. */
    public static final class Message {
        public final byte[] command;
        public final int type;
        public final String body;

        Message(byte[] command, int type, String body) {
            this.command = command;
            this.type = type;
            this.body = body;
        }

        public JSONArray array() throws JSONException {
            return new JSONArray(body);
        }

        public JSONObject object() throws JSONException {
            return new JSONObject(body);
        }

        @Override
        public String toString() {
            return new String(command) + " " + type + " " + body;
        }
    }

    private final Socket socket;
    private final OutputStream out;
    private final BlockingQueue<Message> replies = new LinkedBlockingQueue<Message>();
    private final BlockingQueue<Message> pushes = new LinkedBlockingQueue<Message>();
    private int nextId = 1;

    /** Connects to the server and logs in (AUTH 0 [name, password]); fails when refused. */
    public TableClient(GameServer server, String name, String password) throws Exception {
        socket = new Socket(server.getHost(), server.getPort());
        out = socket.getOutputStream();
        Thread reader = new Thread(this::readLoop, "TableClient-" + name);
        reader.setDaemon(true);
        reader.start();
        JSONObject login = request(Commands.AUTH, 0, new JSONArray().put(name).put(password).put(new JSONObject()));
        if (!login.has("ok")) throw new IllegalStateException("login refused: " + login);
    }

    /** Sends a request and waits (at most 5 s) for its reply object. */
    public synchronized JSONObject request(byte[] command, int type, Object body) throws Exception {
        Packet packet = new Packet((byte) 0, (byte) 0, command, (byte) type, nextId++,
                                   String.valueOf(body).getBytes(StandardCharsets.UTF_8));
        byte[] frame = new byte[5 + packet.data.length];
        frame[0] = packet.flag;
        frame[1] = (byte) packet.length;
        frame[2] = (byte) (packet.length >>> 8);
        frame[3] = (byte) (packet.length >>> 16);
        frame[4] = (byte) (packet.length >>> 24);
        System.arraycopy(packet.data, 0, frame, 5, packet.data.length);
        out.write(frame);
        out.flush();
        Message reply = replies.poll(5, TimeUnit.SECONDS);
        if (reply == null) throw new IllegalStateException("no reply to " + new String(command) + " " + type);
        return reply.object();
    }

    /** The next push of this command, waiting at most timeoutMs; null when none came. */
    public Message push(byte[] command, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return null;
            Message message = pushes.poll(left, TimeUnit.MILLISECONDS);
            if (message == null) return null;
            if (Arrays.equals(message.command, command)) return message;
        }
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    private void readLoop() {
        try {
            InputStream in = socket.getInputStream();
            while (true) {
                byte[] header = readFully(in, 5);
                Packet packet = new Packet((byte) (header[0] & 0x0f), (byte) ((header[0] & 0xff) >> 4 & 1), 0);
                packet.compressed = (byte) ((header[0] & 0xff) >> 5 & 1);
                int length = (header[1] & 0xff) | (header[2] & 0xff) << 8 | (header[3] & 0xff) << 16
                             | (header[4] & 0xff) << 24;
                Packet.parse(packet, readFully(in, length));
                String body = packet.data == null ? "" : new String(packet.data, StandardCharsets.UTF_8);
                (packet.flag == 1 ? pushes : replies).add(new Message(packet.code, packet.type, body));
            }
        } catch (IOException e) {
            // the link closed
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
