package com.ixnevan.games.data;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * BACCARAT table state: the slot-game layout of TableStateMessage followed by the number of cards
 * left in the shoe (index 8, 9 in the (byte) variant).
 */
public final class BaccaratTableData extends TableStateMessage {
    public int remainingCards = 0;

    public BaccaratTableData(JSONArray arr) {
        super(arr);
        try {
            remainingCards = arr.getInt(8);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public BaccaratTableData(JSONArray arr, byte tag) {
        super(arr, tag);
        try {
            remainingCards = arr.getInt(9);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
