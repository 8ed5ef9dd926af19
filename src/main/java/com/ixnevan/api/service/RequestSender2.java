package com.ixnevan.api.service;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.object.Card;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Requests of a Phom round at the user's table. Moves are PHOM_ACTION, the type naming the move:
 * 0 discard [[rank, suit]], 1 draw from the deck [], 2 take the card just discarded [], 3 lay down
 * the melds [0] or only send cards to the others' melds [1]; 5 asks which cards of the hand go
 * with a discarded card [[rank, suit]]. Between rounds, PHOM_STATE 3 [action] is the ready (1),
 * not ready (0) or start (2) of the action bar.
 */
public final class RequestSender2 extends RequestSender4 {

	private RequestSender2() {
	}

	/**
	 * Asks which cards of the user's hand make a meld with this card, the one just discarded:
	 * PHOM_ACTION type 5 [[rank, suit]]; "ok" is those cards, [] when none.
	 */
	public static void sendCard(ResponseCallback callback, Card card) throws JSONException {
		JSONArray payload = new JSONArray();
		payload.put(new JSONArray().put(card.getRank()).put(card.getSuit()));
		sendRequest(toEncodedBytes(payload.toString()), Commands.PHOM_ACTION, 5, callback);
	}

	/** A move of the round: PHOM_ACTION type payload (see above). */
	public static void sendMove(ResponseCallback callback, int type, JSONArray payload) {
		sendRequest(toEncodedBytes(payload.toString()), Commands.PHOM_ACTION, type, callback);
	}

	/** Ready, not ready or start between rounds: PHOM_STATE type 3 [action]; "ok" the table snapshot. */
	public static void sendState(ResponseCallback callback, int action) throws JSONException {
		JSONArray payload = new JSONArray();
		payload.put(action);
		sendRequest(toEncodedBytes(payload.toString()), Commands.PHOM_STATE, 3, callback);
	}
}
