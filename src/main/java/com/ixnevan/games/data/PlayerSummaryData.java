/*
 * Parses a summary row into BaseGameData fields plus a winner flag, rank value, seat number and
 * win count; unlike BaseGameData's own constructor, it reads cards whenever index 6 is not null.
 */
package com.ixnevan.games.data;

import com.ixnevan.object.Card;

import org.json.JSONArray;

public final class PlayerSummaryData extends BaseGameData{
    public PlayerSummaryData(JSONArray arr) {
        try {
            balance = arr.getLong(0);
            isWinner = arr.getBoolean(1);
            rankValue = arr.getInt(2);
            seatIndex = arr.getInt(3);
            name = arr.getString(4);
            seatNumber = arr.getInt(5);
            if(!arr.isNull(6))
                cards = Card.parseCards(arr.getJSONArray(6));
            wins = arr.getInt(7);
            extraData = arr.getString(8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public boolean isWinner = false;
    public int rankValue = 0;
    public int seatNumber = 0;
    public int wins = 0;
}
