package com.ixnevan.net.api;

import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.RequestSender4;
import com.ixnevan.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * A player's action at a banker table (Ba Cay, Ba Cay Ga): SERVICE_GAME with the action as its type
 * (0 join the round) and [tableId, args...] as its body. The reply's "ok" is [action]; the round
 * goes on in GAME_COMMAND pushes.
 */
public final class ActionService extends RequestSender4 {

    public void request(ResponseCallback callback, String tableId, int action, Object[] args) throws JSONException {
        JSONStringer stringer = new JSONStringer();
        stringer.array().value(tableId);
        for (Object arg : args) {
            stringer.value(arg);
        }
        stringer.endArray();
        sendRequest(toEncodedBytes(stringer.toString()), Commands.SERVICE_GAME, action, callback);
    }
}
