/*
 * Holds one seat's balance, name, level, avatar and cards, filled from a JSON array or left at the
 * field defaults by the empty constructor, and is Serializable.
 */
package com.ixnevan.games.data;

import java.io.Serializable;

import com.ixnevan.object.Card;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseGameData implements Serializable{
	public BaseGameData(){
		
	}
	public BaseGameData(JSONArray arr){
		try {
			hasData = arr.getBoolean(0);
			balance = arr.getLong(1);
			lastBalance = arr.getLong(2);
			seatIndex = arr.getInt(3);
			name = arr.getString(4);
			// Level, avatar and cards at indices 5 to 7 are read only when the flag at index 0 is
			// true; otherwise cards stays null, yet extraData is still read from index 8.
			if(hasData){
				level = arr.getInt(5);
				avatarUrl = arr.getString(6);
				cards = new Card[arr.getJSONArray(7).length()];
				for(int i = 0; i< cards.length; i++){
					cards[i] = new Card(arr.getJSONArray(7).getJSONArray(i));
				}
			}
			extraData = arr.getString(8);
		}catch(JSONException ex){
            extraData = "{}";
			ex.printStackTrace();
		}
	}
	public boolean hasData = false;
    public long balance = 0;
    public long lastBalance = 0;   
    public int seatIndex = 0;
    public String name = "";
    public int level = 0;
    public String avatarUrl = "";
    public Card[] cards = null;
	public String extraData = "{}";
	/** Betting-round tables: the most the automatic buy-in brings (GameState.readBettingInfo). */
	public long buyInLimit = 0;
}
