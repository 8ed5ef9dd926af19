package com.ixnevan.games.data;

import com.ixnevan.customviews.ProgressView;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * CHUONG table state: [active, progress, roundId, header, players, message, tableLevel, version].
 * The header is the user's own seat (BaseGameData), players are GamePlayerData rows. The (byte)
 * variant has no header, so later indices move down by one.
 */
public final class ChuongTableData extends GameState {

    public ChuongTableData(JSONArray arr) {
        try {
            isActive = arr.getInt(0) == 1;
            ProgressView.setProgress(arr.getInt(1));
            roundId = arr.getLong(2);
            header = new BaseGameData(arr.getJSONArray(3));
            readPlayers(arr, 4);
        } catch (JSONException ex) {
            Logger.log("ChuongTableData", "Error:" + ex.getMessage(), ex);
        }
    }

    public ChuongTableData(JSONArray arr, byte tag) {
        try {
            isActive = arr.getInt(0) == 1;
            ProgressView.setProgress(arr.getInt(1));
            roundId = arr.getLong(2);
            readPlayers(arr, 3);
        } catch (JSONException ex) {
            Logger.log("ChuongTableData", "Error:" + ex.getMessage(), ex);
        }
    }

    /**
     * Reads players, message, tableLevel and version from index i on.
     */
    private void readPlayers(JSONArray arr, int i) throws JSONException {
        JSONArray playerInfo = arr.getJSONArray(i);
        players = new GamePlayerData[playerInfo.length()];
        for (int j = 0; j < players.length; j++) {
            players[j] = new GamePlayerData(playerInfo.getJSONArray(j));
        }
        if (!arr.isNull(i + 1))
            message = arr.getString(i + 1);
        setTableLevel(arr.getInt(i + 2));
        version = arr.getInt(i + 3);
    }
}
