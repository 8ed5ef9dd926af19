/*
 * Fills a table state from a JSON array, setting inherited GameState fields plus a bonus time and
 * count. The one-argument constructor reads a seat header at index 2 and players at 3; the
 * byte-tagged one has no header, so its later indices sit one lower and it reads no bonus time.
 * Each constructor parses inside one try, so the first JSONException ends parsing and leaves the
 * later fields at their defaults.
 */
package com.ixnevan.games.data;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public final class BaCayGaTableData extends GameState{

    
    public long bonusTime = 0;

    public int bonusCount = 0;
    
    public BaCayGaTableData(JSONArray arr) {
        Logger.log("BaiCaoTableData", "SBI 2");
        try {
            isActive = arr.getInt(0) == 1;
            startedAt = arr.getLong(1);
            version = arr.getInt(4);
            roundId = arr.getLong(5);
            // A positive element 6 wins, otherwise element 7 is used: values 0 and 3 give 3, while
            // 2 and 3 give 2.
            resultType = (arr.getInt(6) > 0) ? arr.getInt(6) : arr.getInt(7);
            header = new SeatPlayerData(arr.getJSONArray(2));
            players = new BaCayPlayerData[arr.getJSONArray(3).length()];
            for (int i = 0; i < players.length; i++) {
                players[i] = new BaCayPlayerData(arr.getJSONArray(3).getJSONArray(i));
            }
            bonusTime = arr.getLong(8);
            bonusCount = arr.getInt(9);
        } catch (JSONException ex) {
            Logger.log("BaiCaoTableData", "Error:" + ex.getMessage(), ex);
        }
    }
    
    

    public BaCayGaTableData(JSONArray arr, byte tag) {
        Logger.log("BaiCaoTableData", "SBI 5");
        try {
            isActive = arr.getInt(0) == 1;
            startedAt = arr.getLong(1);
            version = arr.getInt(3);
            roundId = arr.getLong(4);
            resultType = (arr.getInt(5) > 0) ? arr.getInt(5) : arr.getInt(6);
            players = new BaCayPlayerData[arr.getJSONArray(2).length()];
            for (int i = 0; i < players.length; i++) {
                players[i] = new BaCayPlayerData(arr.getJSONArray(2).getJSONArray(i));
            }
            bonusCount = arr.getInt(7);
        } catch (JSONException ex) {
            Logger.log("BaiCaoTableData", "Error:" + ex.getMessage(), ex);
        }
    }
    
    
}
