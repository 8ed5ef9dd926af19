package com.ixnevan.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixnevan.api.service.Commands;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketTest {

    /** A body as it arrives after the 5-byte header: parsed into a packet of the header's flags. */
    private static Packet receive(byte flag, byte crypto, byte[] body) {
        Packet packet = new Packet(flag, crypto, body.length);
        return Packet.parse(packet, body);
    }

    private static Packet reply(String json) {
        return receive((byte) 0, (byte) 0,
                new Packet((byte) 0, (byte) 0, Commands.AUTH, (byte) 0, 7, json.getBytes()).data);
    }

    @Test
    public void requestReadsBackWithItsCommandTypeSenderAndJson() throws Exception {
        String json = "[\"user\",\"pass\",{\"lang\":\"vi\"}]";
        // as RequestSender4.sendRequestWithContext builds it: flag 0, crypto 1
        Packet sent = new Packet((byte) 0, (byte) 1, Commands.AUTH, (byte) 5, -123456789, json.getBytes());

        assertEquals("the length is the plain length", 8 + json.length(), sent.length);
        assertEquals(sent.length, sent.data.length);
        assertNotEquals("crypto 1 encodes the body", json, new String(sent.data, 8, json.length()));

        Packet read = receive((byte) 0, (byte) 1, sent.data);
        assertArrayEquals(Commands.AUTH, read.code);
        assertEquals(5, read.type);
        assertEquals(-123456789, read.senderId);
        assertEquals(json, new String(read.data, "UTF-8"));
    }

    @Test
    public void replyBodyClassifiesAsHandlePacketReadsIt() throws Exception {
        ServerResponse error = new ServerResponse(reply("{\"error_code\":3,\"msg\":\"Sai mật khẩu\"}"));
        assertTrue(error.has("error_code"));
        assertEquals(3, error.getInt("error_code"));
        assertEquals("Sai mật khẩu", error.getString("msg"));
        assertFalse(error.has("code"));

        ServerResponse ok = new ServerResponse(reply("{\"ok\":[\"session\",1000]}"));
        assertFalse(ok.has("error_code"));
        assertTrue(ok.has("ok"));
        assertEquals(1000, ok.getJSONArray("ok").getInt(1));
        assertArrayEquals(Commands.AUTH, ok.command);
    }

    @Test(expected = JSONException.class)
    public void objectBodyIsNoBinaryMessage() throws Exception {
        // handlePacket tries BinaryMessage first and falls back to ServerResponse on this
        new BinaryMessage(reply("{\"code\":0}"));
    }

    @Test
    public void arrayPushReadsByIndex() throws Exception {
        BinaryMessage push = new BinaryMessage(receive((byte) 1, (byte) 0,
                new Packet((byte) 1, (byte) 0, Commands.EVENT, (byte) 4, 0, "[1,\"x\",true]".getBytes()).data));
        assertEquals(4, push.code);
        assertEquals(1, push.getInt(0));
        assertEquals("x", push.getString(1));
        assertTrue(push.getBoolean(2));
    }
}
