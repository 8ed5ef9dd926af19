/*
 * Reads an amount from a server reply and hands it to LobbyUpdateTask, which passes it to the
 * lobby's updateCash on the UI thread; errors are ignored.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

final class LobbyResponseListener implements ResponseCallback {
    final BaseLobby lobby;

    LobbyResponseListener(BaseLobby baseLobby) {
        this.lobby = baseLobby;
    }

    @Override
    public final void onGameError(String message, int statusCode, String response) {
    }

    @Override
    public final void onError(String url, int statusCode) {
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        // Takes the first element of the ok array; a missing or empty array throws JSONException
        // before anything is posted.
        final long resultStatus = response.getJSONArray("ok").getLong(0);
    	
        this.lobby.runOnUiThread(new LobbyUpdateTask(this, resultStatus));
    }
}
