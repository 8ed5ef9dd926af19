package com.ixnevan.games.songbac;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import org.json.JSONException;

/**
 * Applies the table state of a type 3 reply on the main thread.
 */
final class TableStateRunnable implements Runnable {
    final LongHoActivity activity;
    final ServerResponse response;

    TableStateRunnable(LongHoActivity activity, ServerResponse response) {
        this.activity = activity;
        this.response = response;
    }

    public void run() {
        try {
            activity.onGameResponse(response);
        } catch (JSONException e) {
            Logger.error("LongHoActivity", "Error@TableState: " + e.getMessage(), e);
        }
    }
}
