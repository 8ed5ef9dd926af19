/*
 * Parses one player row; bet, note and cards at indices 5 to 7 are read only for an active player,
 * and cards only when the row has at least eight elements.
 */
package com.ixnevan.games.data;

import com.ixnevan.object.Card;

import org.json.JSONArray;
import org.json.JSONException;

public final class PokerPlayerData extends GamePlayerData
{
	public PokerPlayerData(JSONArray arr){
		try {
            id = arr.getString(0);
			isActive = arr.getBoolean(1);
			chips =arr.getLong(2);
            position = arr.getInt(3);
            nickname = arr.getString(4);
			if(isActive){
				bet = arr.getInt(5);
				note = arr.getString(6);
				if(arr.length() >= 8){
					JSONArray cardarr = arr.getJSONArray(7);
					cards = new Card[cardarr.length()];
					for(int i = 0; i< cards.length; i++){
						cards[i] = new Card(cardarr.getJSONArray(i));
					}
				}
			}
			// getString(8) needs at least nine elements; a shorter row falls into the catch and
			// gets extraData "{}".
			extraData = arr.getString(8);
		}catch(JSONException ex){
            extraData = "{}";
			ex.printStackTrace();
		}
		
	}

    
}
