package com.ixnevan.games.songbai.tienlen.customviews;

import com.ixnevan.object.Card;

/**
 * Told when the player sends a card from the hand by dragging it onto the send zone.
 */
public interface SeatListener {
	void onSendCard(Card card);
}
