/*
 * Card-animation callback for XitoSeat.addCard: when the card finishes, it calls the seat's
 * resetPending.
 */
package com.ixnevan.games.songbai.xito.customviews;

import com.ixnevan.customviews.base.CardCallback;

final class XitoSeatCallback implements CardCallback {

	final XitoSeat seat;
	
	XitoSeatCallback(XitoSeat seat) {
		this.seat = seat;
	}

	@Override
	public void onFinished() {
		seat.resetPending();
	}

}
