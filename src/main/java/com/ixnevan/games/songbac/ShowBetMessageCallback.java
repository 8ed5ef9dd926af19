/*
 * Reply handler for bets replayed from the previous round. A success is passed to
 * activity.handlePayoutMessage, and a network error's text is shown on the UI thread through
 * ShowMessageRunnable. Unlike BauCuaRequestCallback, it shows the error without checking for empty
 * text. Game errors are ignored.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

final class ShowBetMessageCallback implements ResponseCallback {
    final BauCuaEventListener listener;

    ShowBetMessageCallback(BauCuaEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(ServerResponse msg) throws JSONException {
        listener.activity.handlePayoutMessage(msg);
    }

    @Override
    public final void onGameError(String errorCode, int part, String error) {

    }

    @Override
    public final void onError(String error, int part) {
        listener.activity.runOnUiThread(new ShowMessageRunnable(this, error));
    }
}
