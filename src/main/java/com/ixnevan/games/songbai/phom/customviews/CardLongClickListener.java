package com.ixnevan.games.songbai.phom.customviews;

import android.view.View;

/**
 * A long press on a card of the Phom hand starts dragging it, unless a drag runs already or the
 * card is raised; the other raised cards go down.
 */
final class CardLongClickListener implements View.OnLongClickListener {
	final PlayerSeat seat;

	CardLongClickListener(PlayerSeat seat) {
		this.seat = seat;
	}

	@Override
	public final boolean onLongClick(View view) {
		if (seat.dragController.isDragging() || view.isSelected()) {
			return false;
		}
		seat.cardArray.clearSelection();
		seat.dragController.beginDrag(seat.cardArray);
		return seat.handleDrop(view);
	}
}
