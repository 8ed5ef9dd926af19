/*
 * Parses one seven-element player row into inherited GamePlayerData fields, plus a list of ids
 * taken from the nested array at index 6.
 */
package com.ixnevan.games.data;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public final class BaCayPlayerData extends GamePlayerData {
    public long[] playerIds;

    public BaCayPlayerData(JSONArray arr) {
        try {
            id = arr.getString(0);
            isActive = arr.getInt(1) == 1;
            chips = arr.getLong(2);
            position = arr.getInt(3);
            nickname = arr.getString(4);
            extraData = arr.getString(5);
            playerIds = new long[arr.getJSONArray(6).length()];
            for (int i = 0; i < playerIds.length; i++) {
                playerIds[i] = arr.getJSONArray(6).getLong(i);
            }
        } catch (JSONException ex) {
            // On any parse failure extraData is reset to an empty JSON object, so readers can
            // still parse it; fields read before the failure keep their values.
            extraData = "{}";
            Logger.log("com.ixnevan_v2.games.data.BaCayPlayerData", "Error:" + ex.getMessage(), ex);
        }
    }
}
