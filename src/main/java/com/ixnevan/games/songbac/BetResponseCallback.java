package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * The reply to a bet or to taking the bets back: "ok" [money left, [[slot, ratio, amount]], ...]
 * goes to onBetResponse; a refusal is shown.
 */
final class BetResponseCallback implements ResponseCallback {
    final XocDiaActivity activity;

    BetResponseCallback(XocDiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        activity.onBetResponse(response);
    }

    @Override
    public final void onError(String error, int code) {
        if (error != null && error.length() > 0) {
            activity.showMessage(error);
        }
    }

    @Override
    public final void onGameError(String errorCode, int code, String error) {
    }
}
