/*
 * Handles the lobby's room-list reply. A ROOM_LIST result goes to onSocketMessage, and every
 * successful reply then starts a game-rules request answered by GameDataLoadCallback. An error
 * shows its message in a dialog posted to the main handler.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.ApiClient;
import com.ixnevan.api.service.Commands;
import com.ixnevan.utils.StringUtils;

import org.json.JSONException;

final class LobbyLoadCallback implements ResponseCallback {

    final LobbyActivity_v2 activity;

    LobbyLoadCallback(LobbyActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse result) throws JSONException {
        if (StringUtils.isEqual(result.command, Commands.ROOM_LIST)) {
            // The list is hidden first only when prefs hold KEY_PREFIX followed by the game name's
            // hashCode.
            if (activity.prefs.contains(LobbyActivity_v2.KEY_PREFIX + activity.game.getName().hashCode())) {
                activity.mainHandler.post(new HideListRunnable(this));
            }
            activity.onSocketMessage(result);
        }

        // This runs for any successful command, not only ROOM_LIST.
        ApiClient.loadGameRules(new GameDataLoadCallback(this), activity.game.getName());
    }

    @Override
    public final void onGameError(String warning_msg, int statusCode, String level) {

    }

    @Override
    public final void onError(final String msg, int statusCode) {
        activity.mainHandler.post(new ShowErrorDialogRunnable(this, msg));
    }
}
