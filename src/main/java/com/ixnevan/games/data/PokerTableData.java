/*
 * Parses a table state with timing values, players, per-index tokens, an optional message, a table
 * level, a list of extra cards, an info string and a version. The byte-tagged layout inserts an
 * optional BaseGameData header at index 6, shifting every later index up by one. Both constructors
 * push element 1 into ProgressView.setProgress, then call readBettingInfo once extraInfo is set
 * and before version is read.
 */
package com.ixnevan.games.data;

import com.ixnevan.customviews.ProgressView;
import com.ixnevan.object.Card;

import org.json.JSONArray;
import org.json.JSONException;

public final class PokerTableData extends GameState{
	
   public PokerTableData(JSONArray arr){
        try {
            isActive = arr.getInt(0) == 1;
            ProgressView.setProgress(arr.getInt(1));
            updatedAt = arr.getLong(2);
            expireAt = arr.getLong(3);
            // Element 4 is a pair: its first value becomes minTime, and its second is used for
            // both roundId and maxTime.
            minTime = arr.getJSONArray(4).getLong(0);
            roundId = arr.getJSONArray(4).getLong(1);
            maxTime = roundId;
            startedAt = arr.getLong(5);
			players = new GamePlayerData[arr.getJSONArray(6).length()];
            for (int i = 0; i < players.length; i++) {
                players[i] = new GamePlayerData(arr.getJSONArray(6).getJSONArray(i));
            }
            tokens = new long[arr.getJSONArray(7).length()];
            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = arr.getJSONArray(7).getLong(i);
            }
            if(!arr.isNull(8))
                message = arr.getString(8);
		    setTableLevel(arr.getInt(9));
            JSONArray lastCards = arr.getJSONArray(10);
            // An empty card list leaves extraEntries null; a bad card entry also resets it to null
            // and stops the loop, discarding the cards parsed before it, while the outer parse
            // continues.
            if (lastCards.length() > 0) {
                extraEntries = new Card[lastCards.length()];
                for (int i = 0; i < lastCards.length(); i++) {
                    try{
                        extraEntries[i] = new Card(lastCards.getJSONArray(i));
                    }catch(JSONException ex){
                        extraEntries = null;
                        ex.printStackTrace();
                        break;
                    }
                }
            }
            // readBettingInfo must follow this assignment; if getString(11) throws, neither it nor
            // the version read runs.
            extraInfo = arr.getString(11);
            readBettingInfo();
            version = arr.getInt(12);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public PokerTableData(JSONArray arr, byte tag) {
        try {
            isActive = arr.getInt(0) == 1;
            ProgressView.setProgress(arr.getInt(1));
            updatedAt = arr.getLong(2);
            expireAt = arr.getLong(3);
            minTime = arr.getJSONArray(4).getLong(0);
            roundId = arr.getJSONArray(4).getLong(1);
            maxTime = roundId;
            startedAt = arr.getLong(5);
            // A JSON null at index 6 skips the header and leaves it as inherited.
            if (!arr.isNull(6))
                header = new BaseGameData(arr.getJSONArray(6));
			players = new GamePlayerData[arr.getJSONArray(7).length()];
            for (int i = 0; i < players.length; i++) {
                players[i] = new GamePlayerData(arr.getJSONArray(7).getJSONArray(i));
            }
            tokens = new long[arr.getJSONArray(8).length()];
            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = arr.getJSONArray(8).getLong(i);
            }
            if(!arr.isNull(9))
                message = arr.getString(9);
			setTableLevel(arr.getInt(10));
            JSONArray lastCards = arr.getJSONArray(11);
            if (lastCards.length() > 0) {
                extraEntries = new Card[lastCards.length()];
                for (int i = 0; i < lastCards.length(); i++) {
                    try {
                        extraEntries[i] = new Card(lastCards.getJSONArray(i));
                    } catch (JSONException ex) {
                        extraEntries = null;
                        ex.printStackTrace();
                        break;
                    }
                }
            }
            extraInfo = arr.getString(12);
            readBettingInfo();
            version = arr.getInt(13);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
	}
	/**
	 * Null unless the card list is non-empty and every entry in it parses.
	 */
	public Card[] extraEntries = null;
    /**
     * Taken from element 4 of the input; maxTime is set to the same value as roundId.
     */
    public long minTime;
    public long maxTime;
}
