package com.ixnevan.games.data;

import com.ixnevan.object.Card;

import org.json.JSONArray;

/**
 * Another player's seat at a Phom table: [id, state, chips, seat, nickname, owner, takenCards,
 * discards, lastCard|null, extraData], state 1 for a player taking part in the round (or ready
 * between rounds). The hand is never shown. Any exception stops parsing, and unread fields keep
 * their defaults.
 */
public final class SeatData extends GamePlayerData {
	/** 1: ready between rounds, or playing in the round. */
	public int state = 0;
	/** The table's owner (who starts the rounds). */
	public boolean alerted = false;
	/** The cards this player took from the others' discards. */
	public Card[] eatenCards = new Card[0];
	/** The cards discarded in front of the seat. */
	public Card[] openCards = new Card[0];
	/** The seat's last card that another player took; a hidden card when none. */
	public Card lastCard = new Card();

	public SeatData(JSONArray arr) {
		try {
			id = arr.getString(0);
			state = arr.getInt(1);
			isActive = state == 1;
			chips = arr.getLong(2);
			position = arr.getInt(3);
			nickname = arr.getString(4);
			alerted = arr.getBoolean(5);
			eatenCards = Card.parseCards(arr.getJSONArray(6));
			openCards = Card.parseCards(arr.getJSONArray(7));
			if (!arr.isNull(8))
				lastCard = new Card(arr.getJSONArray(8));
			extraData = arr.getString(9);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
