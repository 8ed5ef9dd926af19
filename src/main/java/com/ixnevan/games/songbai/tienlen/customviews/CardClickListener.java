/*
 * Toggles the selection, in the seat's card list, of the card shown by the clicked view; the view
 * must be a CardView or the cast throws.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.View;

import com.ixnevan.games.songbai.phom.customviews.CardView;

final class CardClickListener implements View.OnClickListener {

	final PlayerSeat seat;
	
	CardClickListener(PlayerSeat seat) {
		this.seat = seat;
	}
	
	@Override
	public final void onClick(View v) {
		seat.cardList.toggleSelect(((CardView)v).getCard());
	}

}
