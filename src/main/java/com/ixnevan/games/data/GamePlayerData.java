package com.ixnevan.games.data;

import java.io.Serializable;

import com.ixnevan.object.Card;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One player at a table. The row is [id, active, chips, position, nickname, bet, note, cards,
 * extraData], active being 1 for a player in the round; bet, note and cards are read only for an
 * active player. Subclasses read their own layouts.
 */
public class GamePlayerData implements Serializable {
	/** User id. */
	public String id = "";
	/** Playing in the current round. */
	public boolean isActive = false;
	public long chips = 0;
	/** Seat on the server's side of the table. */
	public int position = 0;
	/** Name shown on the seat. */
	public String nickname = "";
	/** JSON text with avatar and items; "{}" when there is none. */
	public String extraData = "{}";
	/** Code of the player's last action in this round. */
	public int bet = 0;
	/** Label of the last action, shown on the seat. */
	public String note = "";
	/** Cards shown for this player; null when none. */
	public Card[] cards = null;

	public GamePlayerData() {
	}

	public GamePlayerData(JSONArray arr) {
		try {
			id = arr.getString(0);
			isActive = arr.getInt(1) == 1;
			chips = arr.getLong(2);
			position = arr.getInt(3);
			nickname = arr.getString(4);
			if (isActive) {
				bet = arr.getInt(5);
				note = arr.getString(6);
				cards = Card.parseCards(arr.getJSONArray(7));
			}
			extraData = arr.getString(8);
		} catch (JSONException ex) {
			extraData = "{}";
			ex.printStackTrace();
		}
	}
}
