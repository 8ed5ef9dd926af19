/*
 * Handles a money reply. It requests the archive info again, stores the money value in the user
 * info's timestamp field, updates the cash display on the UI thread and sets the profile panel's
 * silver chip count.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class MoneyResponseListener implements ResponseCallback {
    final BaseLobby lobby;

    MoneyResponseListener(BaseLobby baseLobby) {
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
        // Sent before the reply is parsed, so it goes out even when data or money is missing and a
        // JSONException follows.
        this.lobby.requestArchiveInfo();
        JSONObject data = response.getJSONObject("data");
        long resultStatus = data.getLong("money");
        this.lobby.app.getUserInfo().timestamp = resultStatus;
        this.lobby.runOnUiThread(new MoneyUpdateTask(this, resultStatus));
        if (this.lobby.profilePanelNew != null) {
            // Called directly on the callback's thread, not through runOnUiThread, and skipped
            // while the panel is null.
            this.lobby.profilePanelNew.setChipSilver(resultStatus);
        }
    }
}
