/*
 * Parses a seat row into BaseGameData fields plus a list of ids; the flag at index 0 counts as set
 * only when it equals 1, and on failure extraData falls back to an empty JSON object.
 */
package com.ixnevan.games.data;

import org.json.JSONArray;
import org.json.JSONException;

public final class SeatPlayerData extends BaseGameData{
    public long[] playerIds;
    public SeatPlayerData(JSONArray arr){
        try {
            hasData = arr.getInt(0) == 1;
            playerIds = new long[arr.getJSONArray(1).length()];
            for (int i = 0; i < playerIds.length; i++) {
                playerIds[i] = arr.getJSONArray(1).getLong(i);
            }
            lastBalance = arr.getLong(2);
            seatIndex = arr.getInt(3);
            name = arr.getString(4);
            extraData = arr.getString(5);
        } catch (JSONException ex) {
            extraData = "{}";
            ex.printStackTrace();
        }
    }
}
