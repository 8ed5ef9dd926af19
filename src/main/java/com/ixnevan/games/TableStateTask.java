package com.ixnevan.games;

import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GameState;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Applies a table snapshot that answered an open, join, seat or stand-up request: the loading
 * dialog goes, the game rebuilds the table (onGameStateUpdate) and is then ready (onGameReady).
 */
final class TableStateTask implements Runnable {
    final GameActivity activity;
    final GameState state;

    TableStateTask(GameActivity activity, GameState state) {
        this.activity = activity;
        this.state = state;
    }

    /**
     * The snapshot in the reply's "ok" array, or null for a game type GameDataFactory does not
     * know. The game code and table id are the ones the request was made for; withOwnSeat picks
     * the form with or without the user's own seat (GameActivity.withOwnSeat).
     */
    static GameState readState(ServerResponse response, String gameType, String tableId, boolean withOwnSeat) throws JSONException {
        GameState state = GameDataFactory.createTableData(response.getJSONArray("ok"), withOwnSeat, gameType);
        if (state != null) {
            state.gameType = gameType;
            state.tableId = tableId;
        }
        return state;
    }

    @Override
    public final void run() {
        this.activity.showLoadingDialog(false);
        this.activity.isLoaded = true;
        this.activity.onGameStateUpdate(this.state);
        this.activity.onGameReady();
    }
}
