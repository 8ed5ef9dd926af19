package com.ixnevan.net.api;

import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.RequestSender4;
import com.ixnevan.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * The player's moves at a betting-round table (Lieng, Poker, Xi to, ...): PLAY_COMMAND with the
 * action as its type and [gameCode, amount] as its body. Actions: 1 buy in (amount = chips brought
 * to the table), 2 check / call / raise (amount = chips added, 0 to check), 3 fold. The reply's
 * "ok" is [action, message, bet, cash, ?, ok, nextPlayer]; the others get GAME_COMMAND pushes.
 */
public final class TableApi extends RequestSender4 {

    private TableApi() {
    }

    public static void sendAction(ResponseCallback callback, String gameCode, int action, long amount) throws JSONException {
        JSONStringer stringer = new JSONStringer();
        stringer.array().value(gameCode).value(amount).endArray();
        sendRequest(toEncodedBytes(stringer.toString()), Commands.PLAY_COMMAND, action, callback);
    }
}
