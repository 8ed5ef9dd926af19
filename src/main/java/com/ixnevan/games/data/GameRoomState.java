package com.ixnevan.games.data;

import com.ixnevan.customviews.ProgressView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * PHOM table state: [status, progress, header, players, message, tableLevel, version]. The header
 * is the user's own seat (SeatState, with the hand), players are SeatData rows, and message names
 * the player whose turn it is. The (byte) variant has no header, so later indices move down by one.
 */
public final class GameRoomState extends GameState {

    public GameRoomState(JSONArray arr) {
        try {
            status = arr.getInt(0);
            isActive = (status == 1);
            ProgressView.setProgress(arr.getInt(1));
            header = new SeatState(arr.getJSONArray(2));
            readPlayers(arr, 3);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public GameRoomState(JSONArray arr, byte tag) {
        try {
            status = arr.getInt(0);
            isActive = (status == 1);
            ProgressView.setProgress(arr.getInt(1));
            readPlayers(arr, 2);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads players, message, tableLevel and version from index i on.
     */
    private void readPlayers(JSONArray arr, int i) throws JSONException {
        JSONArray playerInfo = arr.getJSONArray(i);
        players = new SeatData[playerInfo.length()];
        for (int j = 0; j < players.length; j++) {
            players[j] = new SeatData(playerInfo.getJSONArray(j));
        }
        if (!arr.isNull(i + 1))
            message = arr.getString(i + 1);
        setTableLevel(arr.getInt(i + 2));
        version = arr.getInt(i + 3);
    }
}
