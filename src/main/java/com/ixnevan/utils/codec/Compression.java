package com.ixnevan.utils.codec;

/**
 * The packet body codec used when a packet's crypto flag is set. Each byte is mixed with a
 * rolling key, so the output has the same length as the input; decode reverses encode.
 */
public final class Compression {

    private static final byte[] KEY = {0x5A, 0x13, 0x7C, 0x2E, 0x41, 0x66, 0x38, 0x0B};

    private Compression() {
    }

    public static byte[] encode(final byte[] data) {
        if (data == null) return null;
        final byte[] out = new byte[data.length];
        byte previous = 0;
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length] ^ previous);
            previous = out[i];
        }
        return out;
    }

    public static byte[] decode(final byte[] data) {
        if (data == null) return null;
        final byte[] out = new byte[data.length];
        byte previous = 0;
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length] ^ previous);
            previous = data[i];
        }
        return out;
    }
}
