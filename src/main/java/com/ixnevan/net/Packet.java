/*
 * Models one framed message of the socket protocol and converts between its byte body and its
 * fields. An outgoing packet is built by the field constructor: it lays out the code, the type, a
 * little-endian sender id and the payload, then encodes the whole body through Compression when
 * the crypto flag is 1. An incoming packet is made by ReadThread with the header-only constructor
 * and then filled by parse. parse undoes that encoding, inflates gzip when compressed is 1, and
 * splits the body back into fields. Flag 2 marks a ping, which both string methods render as an
 * empty string.
 */
package com.ixnevan.net;

import com.ixnevan.utils.codec.Compression;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

public final class Packet {
    public byte flag       = 0;
    public byte crypto     = 0;
    public byte compressed = 0;
    /**
     * The leading command bytes; parse always takes exactly three.
     */
    public byte[] code     = null;
    public byte   type     = 0;
    /**
     * Written and read as four little-endian bytes. ReadThread uses it to find the pending request
     * that a reply or ping belongs to.
     */
    public int senderId = 0;
    /**
     * The body size in bytes. For incoming packets it comes straight from the header.
     */
    public int length   = 0;
    public byte[] data  = null;

    /**
     * Marks requests that await a response; Packet itself never reads it.
     */
    public boolean expectsReply = false;

    public Packet(final byte flag, final byte cryptoFlag, final int length) {
        this.flag = flag;
        this.crypto = cryptoFlag;

        code = null;
        type = 0;
        senderId = 0;

        this.length = length;
        // A zero or negative length leaves data null.
        if (length > 0) this.data = new byte[length];
    }

    public Packet(final byte flag, final byte cryptoFlag,
                  final byte[] code, final byte type, final int senderId, byte[] data) {
        this.flag = flag;
        this.crypto = cryptoFlag;

        this.code = code;
        this.type = type;
        this.senderId = senderId;

        // The 5 extra bytes are the type byte plus the four sender-id bytes. For example, a 3-byte
        // code and a 10-byte payload give length 18, with the payload starting at index 8.
        this.length = 5 + code.length + data.length;

        this.data = new byte[this.length];

        System.arraycopy(code, 0, this.data, 0, code.length);
        this.data[code.length] = type;
        // Little-endian order: senderId 0x01020304 is stored as 04 03 02 01.
        this.data[code.length + 1] = (byte) (senderId & 0x000000ff);
        this.data[code.length + 2] = (byte) (senderId >>> 8 & 0x000000ff);
        this.data[code.length + 3] = (byte) (senderId >>> 16 & 0x000000ff);
        this.data[code.length + 4] = (byte) (senderId >>> 24 & 0x000000ff);
        System.arraycopy(data, 0, this.data, 5 + code.length, data.length);

        // Encoding replaces data, but length keeps the size before encoding.
        if (cryptoFlag == 1) {
            this.data = Compression.encode(this.data);
        }
    }

    /**
     * Reverses the field constructor in place on the given packet and returns that same packet.
     * Once decoded and inflated, the body must hold at least 8 bytes.
     */
    public static Packet parse(final Packet packet, byte[] data) {
        if (packet.crypto == 1) {
            data = Compression.decode(data);
        }

        // Inflation runs after decoding, so the decoded bytes must form a gzip stream.
        if (packet.compressed == 1) {
            // decompress data after
            ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(data);
            GZIPInputStream gzipInputStream;

            byte[] bytes = null;
            try {
                gzipInputStream = new GZIPInputStream(arrayInputStream, 32);
                byte[] buffer = new byte[32];
                int n;
                // Each read reallocates bytes to be exactly n longer and copies the chunk to its
                // tail. Reads of 32 and then 5 bytes leave an array of 37.
                while ((n = gzipInputStream.read(buffer)) != -1) {
                    if (bytes == null) bytes = new byte[n];
                    else {
                        byte[] clone = new byte[bytes.length + n];
                        System.arraycopy(bytes, 0, clone, 0, bytes.length);
                        bytes = clone;
                    }
                    System.arraycopy(buffer, 0, bytes, bytes.length - n, n);
                }
                gzipInputStream.close();
                arrayInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // On a gzip error, the packet is returned without its code, type or sender id
                // being filled.
                return packet;
            }

            // An empty gzip stream leaves bytes null, so the decoded input is parsed as it is.
            if (bytes != null) data = bytes;
        }

        packet.code = new byte[]{data[0], data[1], data[2]};
        packet.type = data[3];
        packet.senderId = (data[4] & 0x000000ff)
                          | ((data[5] & 0x000000ff) << 8)
                          | ((data[6] & 0x000000ff) << 16)
                          | ((data[7] & 0x000000ff) << 24);

        // A body of exactly 8 bytes leaves data as the packet held it before the call.
        if (data.length > 8) {
            packet.data = new byte[data.length - 8];
            System.arraycopy(data, 8, packet.data, 0, packet.data.length);
        }
        return packet;
    }

    public final String toShortString() {
        String result;
        // Flag 2 packets, which are pings, print as an empty string.
        if (flag == 2) result = "";
        else {
            StringBuffer buffer = new StringBuffer();
            buffer.append(code == null ? null : new String(code)).append(" ");
            buffer.append(type).append(" ");
            buffer.append(senderId).append(" ");
            try {
                // An encoded body is decoded first so the log shows text. Any failure falls back
                // to the raw bytes in the platform charset.
                buffer.append(data == null ? null
                                           : crypto == 1 ? new String(Compression.decode(data), "UTF-8")
                                                         : new String(data, "UTF-8")).append("\r\n");
            } catch (Exception e) {
                buffer.append(data != null ? new String(data) : null).append("\r\n");
                e.printStackTrace();
            }
            result = buffer.toString();
        }
        return result;
    }

    @Override
    public final String toString() {
        String result;
        if (flag == 2) result = "";
        else {
            StringBuffer buffer = new StringBuffer();
            buffer.append("\tflag: \t\t").append(flag).append("\r\n");
            buffer.append("\tcrypto: \t\t").append(crypto).append("\r\n");
            buffer.append("\tcode: \t\t").append(code == null ? null : new String(code)).append("\r\n");
            buffer.append("\ttype: \t\t").append(type).append("\r\n");
            buffer.append("\tsenderid: \t\t").append(senderId).append("\r\n");
            buffer.append("\tlength: \t\t").append(length).append("\r\n");
            try {
                // Unlike toShortString, this prints the body as stored, without decoding it.
                buffer.append("\tbData: \t\t").append(data == null ? null : new String(data, "UTF-8")).append("\r\n");
            } catch (UnsupportedEncodingException e) {
                buffer.append("\tbData: \t\t").append(data != null ? new String(data) : null).append("\r\n");
                e.printStackTrace();
            }
            result = buffer.toString();
        }
        return result;
    }
}
