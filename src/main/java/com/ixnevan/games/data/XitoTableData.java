/*
 * Parses a table state with timing values, PokerPlayerData rows, per-index tokens, an optional
 * message, a table level, a version and an optional info string, then derives betting-round info
 * from it. The byte-tagged layout adds an optional BaseGameData header at index 6, shifting every
 * later index up by one. Both constructors push element 1 into ProgressView.setProgress. The empty
 * constructor leaves every field at its default.
 */
package com.ixnevan.games.data;

import com.ixnevan.customviews.ProgressView;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public final class XitoTableData extends GameState
{
	public XitoTableData(){
		
	}
	public XitoTableData(JSONArray arr){
		try {
			isActive = arr.getInt(0) == 1;
			ProgressView.setProgress(arr.getInt(1));
            updatedAt = arr.getLong(2);
            expireAt = arr.getLong(3);
            roundId = arr.getLong(4);
            startedAt = arr.getLong(5);
			players = new PokerPlayerData[arr.getJSONArray(6).length()];
			for(int i =0; i< players.length; i++){
				players[i] = new PokerPlayerData(arr.getJSONArray(6).getJSONArray(i));
			}
			tokens = new long[arr.getJSONArray(7).length()];
			for(int i =0; i< tokens.length; i++){
				tokens[i] = arr.getJSONArray(7).getLong(i);
			}
			if(!arr.isNull(8))
                message = arr.getString(8);
			setTableLevel(arr.getInt(9));
			version = arr.getInt(10);
			// the betting-round info, as GameState.readBettingInfo reads it, may follow
			extraInfo = arr.optString(11, "");
			readBettingInfo();
		} catch (JSONException ex) {
			ex.printStackTrace();
			// Only this constructor also logs the error message under the class name.
			Logger.log(getClass().getName(), "Error:" + ex.getMessage());
		}
	}

	public XitoTableData(JSONArray arr, byte tag) {
		try {
			isActive = arr.getInt(0) == 1;
			ProgressView.setProgress(arr.getInt(1));
            updatedAt = arr.getLong(2);
            expireAt = arr.getLong(3);
            roundId = arr.getLong(4);
            startedAt = arr.getLong(5);
            if (!arr.isNull(6))
                header = new BaseGameData(arr.getJSONArray(6));
			players = new PokerPlayerData[arr.getJSONArray(7).length()];
			for(int i =0; i< players.length; i++){
				players[i] = new PokerPlayerData(arr.getJSONArray(7).getJSONArray(i));
			}
			tokens = new long[arr.getJSONArray(8).length()];
			for(int i =0; i< tokens.length; i++){
				tokens[i] = arr.getJSONArray(8).getLong(i);
			}
			if(!arr.isNull(9))
                message = arr.getString(9);
			setTableLevel(arr.getInt(10));
			version = arr.getInt(11);
			// optString returns "" when index 12 is missing or JSON null, so a table without
			// betting info still reaches readBettingInfo.
			extraInfo = arr.optString(12, "");
			readBettingInfo();
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}



}
