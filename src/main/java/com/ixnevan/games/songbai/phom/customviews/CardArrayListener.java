package com.ixnevan.games.songbai.phom.customviews;

import com.ixnevan.games.songbai.phom.cards.CardDropListener;
import com.ixnevan.games.songbai.phom.cards.DragData;
import com.ixnevan.object.Card;

/**
 * A card dragged within the Phom hand: passing over a cell moves the empty cell there
 * (PlayerSeat.moveCard); let go, the card fills the empty cell.
 */
final class CardArrayListener implements CardDropListener {
	final PlayerSeat seat;

	CardArrayListener(PlayerSeat seat) {
		this.seat = seat;
	}

	@Override
	public final int onDragOver(int position, int sourceId) {
		seat.dragController.highlightCell(sourceId);
		return seat.moveCard(position, sourceId);
	}

	@Override
	public final void onDrop(DragData data, int position, int sourceId) {
		CardView cell = seat.cardArray.getCardView(position);
		if (cell.getCard() == null) {
			cell.setCard((Card) data);
		} else {
			seat.cardArray.insertCard((Card) data);
		}
		seat.cardArray.refreshCards();
	}
}
