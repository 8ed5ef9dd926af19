/*
 * Reply handler for a single bet on one slot. A success is passed to activity.handleWinMessage,
 * and a network error's text is shown on the UI thread through ShowRepeatBetMessageRunnable. Game
 * errors are ignored and show nothing.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

final class ShowRepeatBetCallback implements ResponseCallback {
    final BauCuaEventListener listener;

    ShowRepeatBetCallback(BauCuaEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(ServerResponse msg) throws JSONException {

        listener.activity.handleWinMessage(msg);
    }

    @Override
    public final void onGameError(String errorCode, int part, String error) {

    }

    @Override
    public final void onError(String error, int part) {
        listener.activity.runOnUiThread(new ShowRepeatBetMessageRunnable(this, error));
    }
}
