/*
 * Drop target that sends a dragged card from the seat's hand. Drag-over does nothing and returns
 * 0; a drop passes the data, cast to Card, to PlayerSeat.sendCard, then inserts the card now at
 * the drop position into the card list and refreshes the list.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import com.ixnevan.games.songbai.phom.cards.CardDropListener;
import com.ixnevan.games.songbai.phom.cards.DragData;
import com.ixnevan.object.Card;
import com.ixnevan.utils.GameException;

final class PlayerDropListener implements CardDropListener {

	final PlayerSeat seat;
	
	PlayerDropListener(PlayerSeat seat) {
		this.seat = seat;
	}
	
	@Override
	public final int onDragOver(int position, int sourceId) {
		return 0;
	}

	@Override
	public final void onDrop(DragData data, int position, int sourceId) throws GameException {
		// Drop the source view into new cell
		
		PlayerSeat.sendCard(seat, (Card)data);
		
		seat.cardList.insertCard(seat.cardList.getCard(position));
		seat.cardList.refresh();
	}

}
