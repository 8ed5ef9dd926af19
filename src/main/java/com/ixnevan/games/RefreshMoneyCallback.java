package com.ixnevan.games;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Balance after buying chips (USER 0): "ok"[0] is the user's money, shown on the table.
 */
final class RefreshMoneyCallback implements ResponseCallback {
    final GameActivity activity;

    RefreshMoneyCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        long balance = response.getJSONArray("ok").getLong(0);
        this.activity.runOnUiThread(new BalanceUpdateTask(this.activity, balance));
    }

    @Override
    public final void onError(String message, int code) {
        Logger.log("GameActivity", "Balance refresh failed: " + message + " (" + code + ")");
    }

    @Override
    public final void onGameError(String message, int code, String gameId) {
        onError(message, code);
    }
}
