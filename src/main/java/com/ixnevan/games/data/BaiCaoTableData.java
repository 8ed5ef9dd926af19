package com.ixnevan.games.data;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Table state for the three-card games BAICAO and BACAY: [active, startedAt, header, players,
 * version, roundId, result, result2]. The header is the user's own seat (SeatPlayerData), players
 * are BaCayPlayerData rows. A positive result wins over result2. BACAYGA reads the same layout
 * plus its bonus fields.
 */
public final class BaiCaoTableData extends GameState {

    public BaiCaoTableData(JSONArray arr) {
        try {
            isActive = arr.getInt(0) == 1;
            startedAt = arr.getLong(1);
            header = new SeatPlayerData(arr.getJSONArray(2));
            players = new BaCayPlayerData[arr.getJSONArray(3).length()];
            for (int i = 0; i < players.length; i++) {
                players[i] = new BaCayPlayerData(arr.getJSONArray(3).getJSONArray(i));
            }
            version = arr.getInt(4);
            roundId = arr.getLong(5);
            resultType = (arr.getInt(6) > 0) ? arr.getInt(6) : arr.getInt(7);
        } catch (JSONException ex) {
            Logger.log("BaiCaoTableData", "Error:" + ex.getMessage(), ex);
        }
    }

    /**
     * Layout without a header: players move to index 2 and later fields shift down by one.
     */
    public BaiCaoTableData(JSONArray arr, byte tag) {
        try {
            isActive = arr.getInt(0) == 1;
            startedAt = arr.getLong(1);
            players = new BaCayPlayerData[arr.getJSONArray(2).length()];
            for (int i = 0; i < players.length; i++) {
                players[i] = new BaCayPlayerData(arr.getJSONArray(2).getJSONArray(i));
            }
            version = arr.getInt(3);
            roundId = arr.getLong(4);
            resultType = (arr.getInt(5) > 0) ? arr.getInt(5) : arr.getInt(6);
        } catch (JSONException ex) {
            Logger.log("BaiCaoTableData", "Error:" + ex.getMessage(), ex);
        }
    }
}
