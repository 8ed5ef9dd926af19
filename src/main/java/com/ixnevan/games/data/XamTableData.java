/*
 * Parses a BigTwoTableData layout for five seats, then reads state from the element after the
 * parent's last one: index 10 here, 9 in the tagged layout.
 */
package com.ixnevan.games.data;

import org.json.JSONArray;
import org.json.JSONException;

public final class XamTableData extends BigTwoTableData {

    public XamTableData(JSONArray arr) {
        super(arr);
        // A Xam table seats five.
        this.maxSeats = 5;
        try { 
            this.state = arr.getInt(10);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    public XamTableData(JSONArray arr, byte tag) {
        super(arr,(byte)0);
        this.maxSeats = 5;
        try { 
            // With the factory's uncompressed XAM template, index 9 holds 1, so state becomes 1.
            this.state = arr.getInt(9);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
