package com.ixnevan.games.data;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * LIENGMAU table state: the LIENG layout followed by one more slot, the draw round (0 before any
 * draw): index 11 here, 12 in the (byte) variant that carries the user's own seat.
 */
public final class LiengMauTableData extends GameState {
    public int drawRound = 0;

    public LiengMauTableData(JSONArray arr) {
        super(arr);
        try {
            drawRound = arr.getInt(11);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public LiengMauTableData(JSONArray arr, byte tag) {
        super(arr, tag);
        try {
            drawRound = arr.getInt(12);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
