package com.ixnevan.games.songbac;

import org.json.JSONArray;

/**
 * The results of the shoe's rounds, oldest first ("0" dragon, "1" tie, "2" tiger), for the
 * history board.
 */
final class ShowResultsRunnable implements Runnable {
    final LongHoActivity activity;
    final JSONArray results;

    ShowResultsRunnable(LongHoActivity activity, JSONArray results) {
        this.activity = activity;
        this.results = results;
    }

    public void run() {
        activity.historyResults.clear();
        for (int i = 0; i < results.length(); i++) {
            activity.historyResults.add(results.optString(i));
        }
    }
}
