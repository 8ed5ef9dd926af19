package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import org.json.JSONException;

/**
 * The reply to taking the bets back (type 15): the chips come back with push 11.
 */
final class TimedRequestCallback implements ResponseCallback {
    final LongHoActivity activity;

    TimedRequestCallback(LongHoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        Logger.debug("LongHoActivity", "clear: " + response.get("ok"));
    }

    @Override
    public final void onGameError(String error, int code, String gameId) {
        onError(error, code);
    }

    @Override
    public final void onError(String error, int code) {
        // Only non-empty errors are shown.
        if (error != null && error.length() > 0) {
            activity.showMessage(error);
        }
    }
}
