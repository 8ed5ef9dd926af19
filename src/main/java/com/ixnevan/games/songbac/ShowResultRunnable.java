package com.ixnevan.games.songbac;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shakes the bowl over the round's four coins; its end shows them and lifts the bowl.
 */
final class ShowResultRunnable implements Runnable {
    final XocDiaActivity activity;
    final JSONArray coins;

    ShowResultRunnable(XocDiaActivity activity, JSONArray coins) {
        this.activity = activity;
        this.coins = coins;
    }

    public final void run() {
        try {
            activity.shakeBowl(coins);
        } catch (JSONException e) {
            Logger.error("XocDiaActivity", e.getMessage(), e);
        }
    }
}
