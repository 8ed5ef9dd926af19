/*
 * Handles the reset-bets reply. A success message is passed whole to activity.handleBetsUpdate, a
 * non-empty network error is shown as a message and a game error does nothing. No controls are
 * enabled again here.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

final class BetRequestCallback implements ResponseCallback {
    final BauCuaEventListener listener;

    BetRequestCallback(BauCuaEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(ServerResponse msg) throws JSONException {
        listener.activity.handleBetsUpdate(msg);
    }


    @Override
    public final void onGameError(String errorCode, int part, String error) {

    }

    @Override
    public final void onError(String error, int part) {
        if (error != null && error.length() > 0) {
            listener.activity.showMessage(error);
        }
    }
}
