package com.ixnevan.api.service;

import com.ixnevan.net.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Game requests of the betting games and the game folder, sent through RequestSender4.
 */
public final class RequestSender extends RequestSender4 {

    /**
     * A request of a dealer game's table (Bau Cua, Xoc Dia, Long Ho): GAME_SERVICE with the game's
     * request type and the body [gameCode, params...]; the table's rules answer it.
     */
    public static void send(ResponseCallback callback, String gameCode, int type, Object... params) throws JSONException {
        JSONArray payload = new JSONArray();
        payload.put(gameCode);
        for (Object param : params) {
            payload.put(param);
        }
        sendRequest(toEncodedBytes(payload.toString()), Commands.GAME_SERVICE, type, callback);
    }
}
