package com.ixnevan.object;

import java.io.Serializable;

import com.ixnevan.games.songbai.phom.cards.DragData;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One playing card as the server sends it: a JSON array [rank, suit], rank 1 (ace) to 13 (king),
 * suit 0 to 3. Its face image is card_<rank>_<suit>. A card whose rank or suit is outside those
 * ranges, or one made with the empty constructor, is a hidden card: only its back
 * (game_card_hide_l/m/s) is shown.
 */
public final class Card implements Serializable, DragData {

	private int rank = 0;
	private int suit = 0;

	/**
	 * A hidden card, used as a placeholder for a card dealt face down.
	 */
	public Card() {
	}

	/**
	 * Reads [rank, suit]. A malformed array leaves the card hidden.
	 */
	public Card(JSONArray arr) {
		try {
			rank = arr.getInt(0);
			suit = arr.getInt(1);
		} catch (JSONException ex) {
			rank = 0;
			suit = 0;
			ex.printStackTrace();
		}
	}

	/**
	 * Reads a list of cards, [[rank, suit], ...]. An entry that is not an array becomes a hidden
	 * card.
	 */
	public static Card[] parseCards(JSONArray arr) {
		Card[] cards = new Card[arr.length()];
		for (int i = 0; i < cards.length; i++) {
			JSONArray item = arr.optJSONArray(i);
			cards[i] = (item != null) ? new Card(item) : new Card();
		}
		return cards;
	}

	public int getRank() {
		return rank;
	}

	public int getSuit() {
		return suit;
	}

	/**
	 * True when the card's face is not known.
	 */
	public boolean isHidden() {
		return rank < 1 || rank > 13 || suit < 0 || suit > 3;
	}

	/**
	 * Key of the card, "<rank>_<suit>"; every hidden card has the key "0_0".
	 */
	public String getId() {
		return isHidden() ? "0_0" : rank + "_" + suit;
	}

	/**
	 * Same rank and suit. Two hidden cards are never the same card.
	 */
	public boolean isSameCard(Card other) {
		return other != null && !isHidden() && !other.isHidden() && rank == other.rank
				&& suit == other.suit;
	}

	@Override
	public String toString() {
		return "[" + rank + "," + suit + "]";
	}
}
