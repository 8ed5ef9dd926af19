package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

/**
 * The dealer's request that ends the round (type 6): the result comes as the push, so the reply
 * and any error leave the table as it is.
 */
final class FinishRoundRequestListener implements ResponseCallback {
    final XocDiaActivity activity;

    FinishRoundRequestListener(XocDiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) {
    }

    @Override
    public final void onError(String error, int code) {
    }

    @Override
    public final void onGameError(String errorCode, int code, String error) {
    }
}
