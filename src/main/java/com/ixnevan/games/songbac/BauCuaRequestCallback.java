/*
 * Handles the balance reply. It shows any server message and enables the action controls again on
 * both success and network error. Success re-enables them through runOnUiThread and error through
 * mainHandler. A game error is ignored and leaves the controls as they are.
 */
package com.ixnevan.games.songbac;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

final class BauCuaRequestCallback implements ResponseCallback {
    final BauCuaEventListener listener;

    BauCuaRequestCallback(BauCuaEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(ServerResponse msg) throws JSONException {
        // The first element of the "ok" array is treated as message text, and a null or empty
        // string shows nothing.
        String error = msg.getJSONArray("ok").getString(0);
        if (error != null && error.length() > 0) {
            listener.activity.showMessage(error);
        }

        listener.activity.runOnUiThread(new RefreshControlsOnSuccessRunnable(this));
    }

    @Override
    public final void onGameError(String errorCode, int part, String error) {

    }

    @Override
    public final void onError(String error, int part) {
        if (error != null && error.length() > 0) {
            listener.activity.showMessage(error);
        }
        listener.activity.mainHandler.post(new RefreshControlsOnErrorRunnable(this));
    }
}
