package com.ixnevan.games.songbai.phom.customviews;

import com.ixnevan.games.songbai.phom.cards.CardDropListener;
import com.ixnevan.games.songbai.phom.cards.DragData;
import com.ixnevan.object.Card;
import com.ixnevan.utils.GameException;

/**
 * A card of the Phom hand dropped on the send zone is sent (PlayerSeat.sendCard, to the seat's
 * SendCardListener); it stays in the hand until the server takes it.
 */
final class SendZoneListener implements CardDropListener {
	final PlayerSeat seat;

	SendZoneListener(PlayerSeat seat) {
		this.seat = seat;
	}

	@Override
	public final int onDragOver(int position, int sourceId) {
		return 0;
	}

	@Override
	public final void onDrop(DragData data, int position, int sourceId) throws GameException {
		seat.sendCard((Card) data);
		seat.cardArray.refresh();
	}
}
