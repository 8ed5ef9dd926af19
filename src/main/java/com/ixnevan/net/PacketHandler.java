/*
 * Receives a packet's code bytes, an error value, and a body as either a JSON array or a JSON
 * object.
 */
package com.ixnevan.net;

import org.json.JSONArray;
import org.json.JSONObject;

public interface PacketHandler {
    void onArrayPacket(byte[] code, int error, JSONArray result);

    void onObjectPacket(byte[] code, int error, JSONObject result);
}
