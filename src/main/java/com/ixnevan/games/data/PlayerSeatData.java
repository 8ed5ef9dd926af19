/*
 * Parses one nine-element seat row into inherited player fields plus a ready flag, seat index,
 * rank and score.
 */
package com.ixnevan.games.data;

import org.json.JSONArray;

public final class PlayerSeatData extends GamePlayerData {
    public PlayerSeatData(JSONArray arr){
		try {
			id = arr.getString(0);
			chips = arr.getLong(1);
            isReady = arr.getBoolean(2);
            seatIndex = arr.getInt(3);
            position = arr.getInt(4);
            nickname = arr.getString(5);
            rank = arr.getInt(6);
            score = arr.getInt(7);
			extraData = arr.getString(8);
		}catch(Exception ex){
            extraData = "{}";
			ex.printStackTrace();
		}
	}
   
    public boolean isReady = false;
	public int seatIndex = 0;
    public int score = 0;
    public int rank = 0;
}
