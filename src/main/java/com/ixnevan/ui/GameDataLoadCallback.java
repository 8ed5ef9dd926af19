/*
 * Handles the game-rules reply requested by LobbyLoadCallback. It saves the first array under "ok"
 * as game data for the current game, then registers a second LocalizedGame named after the first
 * returned rule and holding the same data. It then posts RefreshRoomRunnable to the main handler
 * to rebuild the rule tabs. Game errors and errors are ignored.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.games.GameRule;
import com.ixnevan.games.Localizer;
import com.ixnevan.object.LocalizedGame;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

final class GameDataLoadCallback implements ResponseCallback {
    final LobbyLoadCallback parent;

    GameDataLoadCallback(LobbyLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(ServerResponse result) throws JSONException {
        Logger.debug("Lobby_v2", result.command.toString() + " : " + result.data.optString("msg") + " : " + (int) result.code + " : " + result.toString());
        // If "ok" is missing or its first element is not an array, the JSONException passes to the
        // caller and nothing further runs.
        Localizer.getInstance().saveGameData(parent.activity.game.getName(), result.getJSONArray("ok").getJSONArray(0));
        GameRule[] localized = Localizer.getInstance().getGameRules(parent.activity.game.getName());
        // An empty rule array makes this index throw, so no second game is added and no refresh is
        // posted.
        LocalizedGame game = new LocalizedGame(parent.activity.game.getActivityClass(), localized[0].getName(), parent.activity.game.getLocalizedName(), 0);
        Localizer.getInstance().addGame(game);
        Localizer.getInstance().saveGameData(game.getName(), result.getJSONArray("ok").getJSONArray(0));
        parent.activity.mainHandler.post(new RefreshRoomRunnable(this));
    }

    @Override
    public final void onGameError(String warning_msg, int statusCode, String level) {

    }

    @Override
    public final void onError(String error_message, int statusCode) {

    }
}
