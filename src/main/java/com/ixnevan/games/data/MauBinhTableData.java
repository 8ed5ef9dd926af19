package com.ixnevan.games.data;

import com.ixnevan.customviews.ProgressView;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * MAUBINH table state: [status, progress, updatedAt, players, tableLevel, version, roundId], the
 * players being PlayerSeatData rows. The (byte) variant inserts the user's own seat
 * (PlayerSummaryData, with the hand) at index 3, shifting later fields up by one.
 */
public final class MauBinhTableData extends GameState {

    public MauBinhTableData(JSONArray arr) {
        try {
            status = arr.getInt(0);
            isActive = (status == 1);
            ProgressView.setProgress(arr.getInt(1));
            updatedAt = arr.getLong(2);
            readPlayers(arr, 3);
        } catch (JSONException ex) {
            Logger.log("MauBinhTableData", "Error:" + ex.getMessage(), ex);
        }
    }

    public MauBinhTableData(JSONArray arr, byte tag) {
        try {
            status = arr.getInt(0);
            isActive = (status == 1);
            ProgressView.setProgress(arr.getInt(1));
            updatedAt = arr.getLong(2);
            header = new PlayerSummaryData(arr.getJSONArray(3));
            readPlayers(arr, 4);
        } catch (JSONException ex) {
            Logger.log("MauBinhTableData", "Error:" + ex.getMessage(), ex);
        }
    }

    /**
     * Reads players, tableLevel, version and roundId from index i on.
     */
    private void readPlayers(JSONArray arr, int i) throws JSONException {
        JSONArray playerInfo = arr.getJSONArray(i);
        players = new PlayerSeatData[playerInfo.length()];
        for (int j = 0; j < players.length; j++) {
            players[j] = new PlayerSeatData(playerInfo.getJSONArray(j));
        }
        setTableLevel(arr.getInt(i + 1));
        version = arr.getInt(i + 2);
        roundId = arr.getLong(i + 3);
    }
}
