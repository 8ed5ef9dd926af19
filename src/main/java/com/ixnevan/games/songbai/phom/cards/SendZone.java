package com.ixnevan.games.songbai.phom.cards;

import com.ixnevan.utils.GameException;

/**
 * A place on the table a card of the hand is dragged to in order to send (play) it.
 */
public interface SendZone {

	/** A dragged card is over the zone. */
	void highlight();

	/** The zone takes cards for this player. */
	void activate(int uidPlayer);

	/** The card was let go over the zone; position is the cell of the hand it was dragged from. */
	void onDrop(DragData dragData, int position) throws GameException;
}
