package com.ixnevan.customviews.game;

import com.ixnevan.object.Card;

/**
 * Told which of its two cards the player chose on a XitoSelectCardBoard (the card to show).
 */
public interface SelectCardListener {
	void onCardSelected(Card card);
}
