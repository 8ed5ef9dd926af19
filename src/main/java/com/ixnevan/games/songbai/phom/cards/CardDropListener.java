package com.ixnevan.games.songbai.phom.cards;

import com.ixnevan.utils.GameException;

/**
 * Told where a card dragged out of a hand goes: over which cell of the hand it passes, and where
 * it is dropped (a cell of the hand, or a send zone, which reports the source id -2).
 */
public interface CardDropListener {

	/**
	 * The dragged card moved over the cell sourceId; position is the cell it came from (the empty
	 * one).
	 */
	int onDragOver(int position, int sourceId);

	/**
	 * The dragged card was let go: data is the card, position the cell it was dragged from, sourceId
	 * the cell it was dropped on, or -2 for a send zone.
	 */
	void onDrop(DragData data, int position, int sourceId) throws GameException;
}
