/*
 * Parses a table state of ids, players, per-index scores, rankings and bet amounts, a dealer
 * index, an info string, a special-win flag and a result type into public arrays and inherited
 * fields. The byte-tagged layout adds a seat header at index 3, so every later index is one higher
 * than in the one-argument layout. Both constructors set version to 9 instead of reading it. The
 * empty constructor leaves every field at its default, with the arrays null.
 */
package com.ixnevan.games.data;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public final class LongHoTableData extends GameState {
	public LongHoTableData() {
	}

    public LongHoTableData(JSONArray arr) {
        try {
            status = arr.getInt(0);
            // isActive reads element 0 again as a flag, true only when status is 1.
            isActive = arr.getInt(0) == 1;
            tableLevel = arr.getInt(1);

            playerIds = new long[arr.getJSONArray(2).length()];
            // Each array is sized from its nested JSON array before it is filled, so an empty list
            // yields a zero-length array, not null.
            for (int i = 0; i < arr.getJSONArray(2).length(); i++) {
                playerIds[i] = arr.getJSONArray(2).getLong(i);
            }

            players = new BaCayPlayerData[arr.getJSONArray(3).length()];
            for (int i = 0; i < players.length; i++) {
                players[i] = new BaCayPlayerData(arr.getJSONArray(3).getJSONArray(i));
            }

            roundId = arr.getLong(4);
            scores = new int[arr.getJSONArray(5).length()];
            for (int i = 0; i < scores.length; i++) {
                scores[i] = arr.getJSONArray(5).getInt(i);
            }

            rankings = new int[arr.getJSONArray(6).length()];
            for (int i = 0; i < rankings.length; i++) {
                rankings[i] = arr.getJSONArray(6).getInt(i);
            }

            dealerIndex = arr.getInt(7);

            betAmounts = new long[arr.getJSONArray(8).length()];
            for (int i = 0; i < betAmounts.length; i++) {
                betAmounts[i] = arr.getJSONArray(8).getLong(i);
            }

            extraInfo = arr.getString(9);
            version = 9;
            // Any nonzero value counts as a special win.
            hasSpecialWin = arr.getInt(10) != 0;
            resultType = arr.getInt(11);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public LongHoTableData(JSONArray arr, byte tag) {
        // The raw input array is logged in full before parsing.
        Logger.log("SongBaiTableData", arr.toString());
        try {
            // Unlike the one-argument constructor, this one never sets status.
            isActive = arr.getInt(0) == 1;
            tableLevel = arr.getInt(1);

            playerIds = new long[arr.getJSONArray(2).length()];
            for (int i = 0; i < arr.getJSONArray(2).length(); i++) {
                playerIds[i] = arr.getJSONArray(2).getLong(i);
            }

            header = new SeatPlayerData(arr.getJSONArray(3));

            players = new BaCayPlayerData[arr.getJSONArray(4).length()];
            for (int i = 0; i < players.length; i++) {
                players[i] = new BaCayPlayerData(arr.getJSONArray(4).getJSONArray(i));
            }

            roundId = arr.getLong(5);
            scores = new int[arr.getJSONArray(6).length()];
            for (int i = 0; i < scores.length; i++) {
                scores[i] = arr.getJSONArray(6).getInt(i);
            }

            rankings = new int[arr.getJSONArray(7).length()];
            for (int i = 0; i < rankings.length; i++) {
                rankings[i] = arr.getJSONArray(7).getInt(i);
            }

            dealerIndex = arr.getInt(8);

            betAmounts = new long[arr.getJSONArray(9).length()];
            for (int i = 0; i < betAmounts.length; i++) {
                betAmounts[i] = arr.getJSONArray(9).getLong(i);
            }

            extraInfo = arr.getString(10);
            version = 9;
            hasSpecialWin = arr.getInt(11) != 0;
            resultType = arr.getInt(12);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    /**
     * These arrays stay null when the empty constructor is used or when parsing fails before their
     * index is reached.
     */
    public long[] playerIds;
    public int[] scores;
    public int[] rankings;
    public int dealerIndex;
    public long[] betAmounts;
    public boolean hasSpecialWin;
    public int tableLevel;
}
