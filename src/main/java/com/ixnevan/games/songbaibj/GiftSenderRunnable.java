package com.ixnevan.games.songbaibj;

import com.ixnevan.customviews.SeatGeneral;

import org.json.JSONObject;

/**
 * The sender of a gift is marked on the table.
 */
final class GiftSenderRunnable implements Runnable {
	final BaCayGaActivity activity;
	final SeatGeneral seat;
	final JSONObject from;

	GiftSenderRunnable(BaCayGaActivity activity, SeatGeneral seat, JSONObject from) {
		this.activity = activity;
		this.seat = seat;
		this.from = from;
	}

	@Override
	public void run() {
		if (seat != null) {
			seat.setActive(true);
		}
	}
}
