package com.ixnevan.api.service;

import com.ixnevan.net.ResponseCallback;
import org.json.JSONArray;

/**
 * Sends what the client knows of the device's location and setup to the server.
 */
public final class LocationInfoSender extends RequestSender4 {

    /**
     * Asks which server serves the given key (a game code, or "NORMAL" for the regular server):
     * LOOKUP type 0 [key]; the reply's "ok" is [host, port].
     */
    public static void send(ResponseCallback callback, String key) {
        JSONArray payload = new JSONArray();
        payload.put(key);
        sendRequest(toEncodedBytes(payload.toString()), Commands.LOOKUP, 0, callback);
    }
}
