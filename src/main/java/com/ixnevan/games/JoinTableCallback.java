package com.ixnevan.games;

import com.ixnevan.games.data.GameState;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Reply to joining a table to watch it (ApiClient.sendJoinTable): its snapshot builds the table.
 * A refusal closes the table screen with the message.
 */
final class JoinTableCallback implements ResponseCallback {
    final GameActivity activity;
    final String gameId;

    JoinTableCallback(GameActivity activity, String gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        GameState state = TableStateTask.readState(response, this.gameId, this.activity.tableId);
        if (state == null) {
            Logger.log("GameActivity", "JoinTableCallback: no table data for " + this.gameId);
            return;
        }
        this.activity.runOnUiThread(new TableStateTask(this.activity, state));
    }

    @Override
    public final void onError(String message, int code) {
        this.activity.runOnUiThread(new TableErrorTask(this.activity, message, code));
    }

    @Override
    public final void onGameError(String message, int code, String gameId) {
        onError(message, code);
    }
}
