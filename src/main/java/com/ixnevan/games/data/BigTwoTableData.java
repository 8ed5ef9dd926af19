/*
 * Parses a table state holding a status, seated players, an optional message, a table level, the
 * last entry's cards, a version, a round id and a state value. The one-argument layout carries a
 * summary header at index 2; the byte-tagged one omits it, so every later index is one lower. Both
 * constructors push element 1 into ProgressView.setProgress as a side effect of parsing. A
 * JSONException stops parsing at the failing element.
 */
package com.ixnevan.games.data;

import com.ixnevan.customviews.ProgressView;
import com.ixnevan.object.Card;

import org.json.JSONArray;
import org.json.JSONException;

public  class BigTwoTableData extends GameState {
    public Card[] resultEntries = null;
    /**
     * Defaults to 1 and stays 1 if parsing fails before the last element; XamTableData overwrites
     * it after this constructor returns.
     */
    public int state = 1;
    public  BigTwoTableData(JSONArray arr) {
        try {
            status = arr.getInt(0);
            isActive = (status == 1);
            ProgressView.setProgress(arr.getInt(1));
            header = new PlayerSummaryData(arr.getJSONArray(2));
            JSONArray playerInfo = arr.getJSONArray(3);
            players = new PlayerSeatData[playerInfo.length()];
            for (int i = 0; i < players.length; i++) {
                players[i] = new PlayerSeatData(playerInfo.getJSONArray(i));
            }
            if(!arr.isNull(4))
                message = arr.getString(4);
            setTableLevel(arr.getInt(5));
            JSONArray messageValue = arr.getJSONArray(6);
            // Only the last entry of the nested array becomes resultEntries; an empty array leaves
            // it null.
            if(messageValue.length() >0 )
                resultEntries = Card.parseCards(messageValue.getJSONArray(messageValue.length()-1));
            version = arr.getInt(7);
            roundId = arr.getLong(8);
            state = arr.getInt(9);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    public  BigTwoTableData(JSONArray arr,byte tag) {
        try {
            status = arr.getInt(0);
            isActive = (status == 1);
            ProgressView.setProgress(arr.getInt(1));
            JSONArray playerInfo = arr.getJSONArray(2);
            players = new PlayerSeatData[playerInfo.length()];
            for (int i = 0; i < players.length; i++) {
                players[i] = new PlayerSeatData(playerInfo.getJSONArray(i));
            }
            if (!arr.isNull(3)) {
                message = arr.getString(3);
            }
            setTableLevel(arr.getInt(4));
            JSONArray messageValue = arr.getJSONArray(5);
            if (messageValue.length() > 0) {
                resultEntries = Card.parseCards(messageValue.getJSONArray(messageValue.length() - 1));
            }
            version = arr.getInt(6);
            roundId = arr.getLong(7);
            state = arr.getInt(8);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
