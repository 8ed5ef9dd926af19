package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import org.json.JSONException;

/**
 * The reply to the banker's new round (type 16).
 */
final class BankerRoundCallback implements ResponseCallback {
    final LongHoActivity activity;

    BankerRoundCallback(LongHoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        Logger.debug("LongHoActivity", "banker round: " + response.get("ok"));
    }

    @Override
    public final void onGameError(String error, int code, String gameId) {
        onError(error, code);
    }

    @Override
    public final void onError(String error, int code) {
        Logger.debug("LongHoActivity", "BankerRoundCallback: " + error);
    }
}
