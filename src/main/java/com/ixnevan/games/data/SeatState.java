package com.ixnevan.games.data;

import com.ixnevan.object.Card;

import org.json.JSONArray;

/**
 * The user's own seat at a Phom table: [chips, owner, state, seat, name, actionType, hand|null,
 * discards, lastCard|null, extraData]. state is 1 for a player taking part in the round (or ready
 * between rounds); actionType tells what the user's turn is for: 0 draw or take, 1 discard, 2 lay
 * down. Any exception stops parsing, and unread fields keep their defaults.
 */
public final class SeatState extends BaseGameData {
	/** 1: ready between rounds, or playing in the round. */
	public int state = 0;
	/** The table's owner (who starts the rounds). */
	public boolean alerted = false;
	/** 0 draw or take, 1 discard, 2 lay down. */
	public int actionType = 0;
	/** The cards discarded in front of the seat. */
	public Card[] openCards = new Card[0];
	/** The seat's last card that another player took; a hidden card when none. */
	public Card lastCard = new Card();

	public SeatState(JSONArray arr) {
		try {
			balance = arr.getLong(0);
			alerted = arr.getBoolean(1);
			state = arr.getInt(2);
			seatIndex = arr.getInt(3);
			name = arr.getString(4);
			actionType = arr.getInt(5);
			// cards stays null when the slot is JSON null.
			if (!arr.isNull(6))
				cards = Card.parseCards(arr.getJSONArray(6));
			openCards = Card.parseCards(arr.getJSONArray(7));
			if (!arr.isNull(8))
				lastCard = new Card(arr.getJSONArray(8));
			extraData = arr.getString(9);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
