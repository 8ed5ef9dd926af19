package com.ixnevan.games.songbac;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * The reply to the user's bet (a slot's bet, or bets placed again): "ok" [money left, [[slot,
 * ratio, amount]], ...]; the bets go on the board as the user's.
 */
final class HandleWinRunnable implements Runnable {
    final BauCuaActivity activity;
    final ServerResponse response;

    HandleWinRunnable(BauCuaActivity activity, ServerResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        try {
            activity.handleBetsUpdate(response);
        } catch (JSONException e) {
            Logger.error("BauCuaActivity", e.getMessage(), e);
        }
    }
}
