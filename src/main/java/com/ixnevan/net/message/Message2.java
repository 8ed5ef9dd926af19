package com.ixnevan.net.message;

import com.ixnevan.net.Packet;

import java.io.UnsupportedEncodingException;

/**
 * What every decoded packet carries: its 3-byte command and its type byte.
 */
public abstract class Message2 {
    public final byte[] command;
    public final byte code;

    protected Message2(Packet packet) {
        this.command = packet.code;
        this.code = packet.type;
    }

    /** The packet body as text; an empty body reads as {@code empty}. */
    protected static String bodyText(Packet packet, String empty) throws UnsupportedEncodingException {
        return packet.data == null ? empty : new String(packet.data, "UTF-8");
    }
}
