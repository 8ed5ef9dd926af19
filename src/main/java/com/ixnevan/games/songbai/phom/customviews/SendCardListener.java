package com.ixnevan.games.songbai.phom.customviews;

import com.ixnevan.object.Card;

/**
 * Told when the player sends a card from the Phom hand by dragging it onto the send zone.
 */
public interface SendCardListener {
	void onSendCard(Card card);
}
