package com.ixnevan.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixnevan.api.service.Commands;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Replies and pushes as ServerConnection.handlePacket hands them on. */
@RunWith(RobolectricTestRunner.class)
public class HandlePacketTest {

    private final PacketHandler handler = new PacketHandler() {
        @Override
        public void onArrayPacket(byte[] code, int type, JSONArray result) {
            pushed = new Object[]{code, type, result.toString()};
        }

        @Override
        public void onObjectPacket(byte[] code, int type, JSONObject result) {
            pushed = new Object[]{code, type, result.toString()};
        }
    };
    private Object[] pushed;
    private String replied;

    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(ServerResponse response) {
            replied = "ok " + response.toString();
        }

        @Override
        public void onError(String message, int code) {
            replied = "error " + code + " " + message;
        }

        @Override
        public void onGameError(String message, int code, String gameId) {
            replied = "game " + code + " " + message + " " + gameId;
        }
    };

    @After
    public void tearDown() {
        EventManager.getInstance().unregister(handler);
    }

    /** A packet as ReadThread hands it on after reading it off the socket. */
    private static Packet received(int flag, byte[] command, int type, int senderId, String json) {
        byte[] body = new Packet((byte) flag, (byte) 0, command, (byte) type, senderId, json.getBytes()).data;
        return Packet.parse(new Packet((byte) flag, (byte) 0, body.length), body);
    }

    private void request(ServerConnection connection) {
        connection.enqueueRequest(new Packet((byte) 0, (byte) 1, Commands.AUTH, (byte) 0, callback.hashCode(), "[]".getBytes()), callback);
    }

    @Test
    public void replyReachesTheWaitingCallbackByItsCode() {
        ServerConnection connection = new ServerConnection();
        request(connection);
        connection.handlePacket(received(0, Commands.AUTH, 0, callback.hashCode(), "{\"ok\":[\"session\",500]}"));
        assertEquals("ok {\"ok\":[\"session\",500]}", replied);

        // the entry is gone: a second reply to the same id reaches nobody
        replied = null;
        connection.handlePacket(received(0, Commands.AUTH, 0, callback.hashCode(), "{\"ok\":[]}"));
        assertNull(replied);

        request(connection);
        connection.handlePacket(received(0, Commands.AUTH, 0, callback.hashCode(), "{\"error_code\":3,\"msg\":\"Sai mật khẩu\"}"));
        assertEquals("error 3 Sai mật khẩu", replied);

        request(connection);
        connection.handlePacket(received(0, Commands.AUTH, 0, callback.hashCode(), "{\"code\":2,\"msg\":\"Hết chỗ\",\"id_van_choi\":\"77\"}"));
        assertEquals("game 2 Hết chỗ 77", replied);
    }

    @Test
    public void pushReachesTheRegisteredHandler() {
        EventManager.getInstance().register(handler);
        new ServerConnection().handlePacket(received(1, Commands.LOGOUT, -1, 0, "[\"Tài khoản đăng nhập nơi khác\"]"));

        assertArrayEquals(Commands.LOGOUT, (byte[]) pushed[0]);
        assertEquals(-1, pushed[1]);
        assertEquals("[\"Tài khoản đăng nhập nơi khác\"]", pushed[2]);
    }
}
