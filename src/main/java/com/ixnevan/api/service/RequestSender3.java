package com.ixnevan.api.service;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.object.Card;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Requests of a round at the user's table (Tien Len, Xam): GAME_COMMAND, the type naming the move
 * (the action code of the game's controls: 0 not ready, 1 ready, 2 start, 3 play, 4 quick select,
 * 6 pass, ...). The server answers {"ok": ...} with what the move's callback reads, or an error.
 */
public class RequestSender3 extends RequestSender4 {

	/** A move with one value (the game code or the table id): GAME_COMMAND type [value]. */
	public static void send(ResponseCallback callback, int type, String value) throws JSONException {
		JSONArray payload = new JSONArray();
		payload.put(value);
		sendRequest(toEncodedBytes(payload.toString()), Commands.GAME_COMMAND, type, callback);
	}

	/** Plays cards: GAME_COMMAND type [[rank, suit], ...]. */
	public static void sendCards(ResponseCallback callback, int type, Card[] cards) throws JSONException {
		JSONArray payload = new JSONArray();
		for (Card card : cards) {
			payload.put(new JSONArray().put(card.getRank()).put(card.getSuit()));
		}
		sendRequest(toEncodedBytes(payload.toString()), Commands.GAME_COMMAND, type, callback);
	}
}
