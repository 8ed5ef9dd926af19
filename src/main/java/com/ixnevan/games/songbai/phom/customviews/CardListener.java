package com.ixnevan.games.songbai.phom.customviews;

/**
 * Told when the player taps the face-down pile in the table centre (to draw its top card).
 */
public interface CardListener {
	void onSelectDownCard();
}
