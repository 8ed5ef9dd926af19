package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import org.json.JSONException;

/**
 * The reply to a bet (type 0): the chips come with push 11, the balance with push 4; a
 * refused bet is told.
 */
class BetCallback implements ResponseCallback {
    final LongHoActivity activity;

    BetCallback(LongHoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServerResponse response) throws JSONException {
        Logger.debug("LongHoActivity", "bet: " + response.get("ok"));
    }

    @Override
    public void onGameError(String error, int code, String gameId) {
        onError(error, code);
    }

    @Override
    public void onError(String error, int code) {
        // Only non-empty errors are shown.
        if (error != null && error.length() > 0) {
            activity.showMessage(error);
        }
    }
}
