package com.ixnevan.net.api;

import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.RequestSender4;
import com.ixnevan.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Payments at a banker table (Ba Cay Ga): GAME_SERVICE with the payment's type (1 the join fee)
 * and [tableId, amount] as its body (amount 0 = what the table asks). The reply's "ok" is
 * [paid, chips left]; the others get GAME_COMMAND 3 [player, paid, chips left, pot].
 */
public final class BetService extends RequestSender4 {

    public void request(ResponseCallback callback, String tableId, int type, long amount) throws JSONException {
        JSONStringer stringer = new JSONStringer();
        stringer.array().value(tableId).value(amount).endArray();
        sendRequest(toEncodedBytes(stringer.toString()), Commands.GAME_SERVICE, type, callback);
    }
}
