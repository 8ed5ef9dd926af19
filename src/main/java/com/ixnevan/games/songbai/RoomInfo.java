package com.ixnevan.games.songbai;

/**
 * Follows the dealing of a round's cards (BaiToActivity.sendCardsInOrder): told each time a card
 * but the last has been dealt to its seat.
 */
public interface RoomInfo
{
	void onComplete();
}
