package com.ixnevan.games;

import com.ixnevan.games.data.GameState;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Reply to joining the current table again (onTableChanged without a seat): the snapshot
 * replaces the table. A refusal closes the table screen.
 */
final class ReconnectJoinTableCallback implements ResponseCallback {
    final GameActivity activity;

    ReconnectJoinTableCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        GameState state = TableStateTask.readState(response, this.activity.gameType, this.activity.tableId);
        if (state == null) {
            Logger.log("GameActivity", "ReconnectJoinTableCallback: no table data for " + this.activity.gameType);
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
