package com.ixnevan.games.songbai.phom.customviews;

import android.view.View;

/**
 * A tap on a card of the Phom hand raises it into the selection, or lowers it back.
 */
final class CardClickListener implements View.OnClickListener {
	final PlayerSeat seat;

	CardClickListener(PlayerSeat seat) {
		this.seat = seat;
	}

	@Override
	public final void onClick(View v) {
		seat.cardArray.toggleSelect(((CardView) v).getCard());
	}
}
