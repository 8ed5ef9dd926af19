package com.ixnevan.games;

import com.ixnevan.games.data.GameState;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Reply to a table request that answers with the table's snapshot (TableStateTask.readState): the
 * snapshot builds or replaces the table. The game and table are the activity's own unless a
 * subclass names them. A refusal closes the table screen with the message.
 */
abstract class TableStateCallback implements ResponseCallback {
    final GameActivity activity;

    TableStateCallback(GameActivity activity) {
        this.activity = activity;
    }

    String gameId() {
        return this.activity.gameType;
    }

    String tableId() {
        return this.activity.tableId;
    }

    /**
     * Whether the user sits once the request is answered: as the table shows it now, unless the
     * request says (open and sit: yes; stand up: no).
     */
    boolean seated() {
        return this.activity.seats.containsKey(this.activity.app.getUserInfo().name);
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        GameState state = TableStateTask.readState(response, gameId(), tableId(), this.activity.withOwnSeat(seated()));
        if (state == null) {
            Logger.log("GameActivity", getClass().getSimpleName() + ": no table data for " + gameId());
            return;
        }
        this.activity.runOnUiThread(new TableStateTask(this.activity, state));
    }

    @Override
    public void onError(String message, int code) {
        this.activity.runOnUiThread(new TableErrorTask(this.activity, message, code));
    }

    @Override
    public final void onGameError(String message, int code, String gameId) {
        onError(message, code);
    }
}
