package com.ixnevan.games;

import com.ixnevan.games.data.GameState;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Reply to standing up (standUp): the snapshot shows the table without the player, who keeps
 * watching. A refusal only shows its message.
 */
final class StandUpCallback implements ResponseCallback {
    final GameActivity activity;

    StandUpCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        GameState state = TableStateTask.readState(response, this.activity.gameType, this.activity.tableId);
        if (state == null) {
            Logger.log("GameActivity", "StandUpCallback: no table data for " + this.activity.gameType);
            return;
        }
        this.activity.runOnUiThread(new TableStateTask(this.activity, state));
    }

    @Override
    public final void onError(String message, int code) {
        this.activity.showLoadingDialog(false);
        this.activity.showMessage(message, code);
    }

    @Override
    public final void onGameError(String message, int code, String gameId) {
        onError(message, code);
    }
}
