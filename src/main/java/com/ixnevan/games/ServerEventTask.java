package com.ixnevan.games;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Hands a table event (EVENT_GAME_UPDATE snapshot) to the game on the UI thread.
 */
final class ServerEventTask implements Runnable {
    final GameActivity activity;
    final ServerResponse response;

    ServerEventTask(GameActivity activity, ServerResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        try {
            this.activity.onServerEvent(this.response);
        } catch (JSONException e) {
            Logger.log("GameActivity", "Error@onServerEvent:" + e.getMessage(), e);
        }
    }
}
