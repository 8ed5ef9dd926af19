package com.ixnevan.games;

import com.ixnevan.games.data.GameState;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Reply to taking a seat (selectSeat): the snapshot now holds the player. A refusal (seat taken,
 * too few chips) only shows its message; the player keeps watching.
 */
final class SeatRequest implements ResponseCallback {
    final GameActivity activity;

    SeatRequest(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        GameState state = TableStateTask.readState(response, this.activity.gameType, this.activity.tableId);
        if (state == null) {
            Logger.log("GameActivity", "SeatRequest: no table data for " + this.activity.gameType);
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
