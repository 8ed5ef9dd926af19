/*
 * Drop listener for reordering the seat's hand during a drag: each drag-over highlights the source
 * cell in the drag controller and moves the card to the hovered position, then returns 0, while a
 * drop hands the dragged data to the seat's dropCard.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.util.Log;

import com.ixnevan.games.songbai.phom.cards.CardDropListener;
import com.ixnevan.games.songbai.phom.cards.DragData;

final class PlayerDragListener implements CardDropListener {

	final PlayerSeat seat;
	
	PlayerDragListener(PlayerSeat seat) {
		this.seat = seat;
	}
	
	@Override
	public final int onDragOver(int position, int sourceId) {
		Log.e("PlayerSeat", "Drag over cell #" + sourceId);

        seat.dragController.highlightCell(sourceId);
        seat.moveCard(position, sourceId);
		
		return 0;
	}

	@Override
	public final void onDrop(DragData data, int position, int sourceId) {
		Log.e("PlayerSeat", "Drop into an empty cell #" + sourceId);
		
		// Drop into an empty cell
		seat.dropCard(data);
	}

}
