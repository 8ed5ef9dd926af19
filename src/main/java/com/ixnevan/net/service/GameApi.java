package com.ixnevan.net.service;

import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.RequestSender4;
import com.ixnevan.net.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Bau Cua's bets, sent as BAU_CUA requests to the user's table. A bet's reply is "ok" [money
 * left, [[slot, ratio, amount]], ..., notice at 6], and the other players see it as a push.
 */
public final class GameApi extends RequestSender4 {

    private GameApi() {
    }

    /** Bets an amount on a slot: BAU_CUA type 1 [tableId, slotKey, amount]. */
    public static void placeBet(String tableId, String slotKey, long amount, ResponseCallback callback) throws JSONException {
        JSONArray payload = new JSONArray();
        payload.put(tableId);
        payload.put(slotKey);
        payload.put(amount);
        sendRequest(toEncodedBytes(payload.toString()), Commands.BAU_CUA, 1, callback);
    }

    /** Asks the user's money at the table: BAU_CUA type 2 [tableId]; "ok" [notice, money]. */
    public static void requestBalance(ResponseCallback callback, String tableId) throws JSONException {
        JSONArray payload = new JSONArray();
        payload.put(tableId);
        sendRequest(toEncodedBytes(payload.toString()), Commands.BAU_CUA, 2, callback);
    }
}
