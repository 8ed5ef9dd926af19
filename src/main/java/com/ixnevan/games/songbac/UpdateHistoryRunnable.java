package com.ixnevan.games.songbac;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;

/**
 * Shows the last rounds (the red coins of each, oldest first) in the history grid.
 */
final class UpdateHistoryRunnable implements Runnable {
    final XocDiaActivity activity;
    final JSONArray history;

    UpdateHistoryRunnable(XocDiaActivity activity, JSONArray history) {
        this.activity = activity;
        this.history = history;
    }

    public final void run() {
        try {
            int[] results = new int[history.length()];
            for (int i = 0; i < results.length; i++) {
                results[i] = history.getInt(i);
            }
            activity.actionControls.showDiceImages(results);
        } catch (Exception e) {
            Logger.error("XocDiaActivity", e.getMessage(), e);
        }
    }
}
