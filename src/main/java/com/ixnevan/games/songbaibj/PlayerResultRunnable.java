package com.ixnevan.games.songbaibj;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbaibj.bacayga.customviews.GameChipControllerBaCayGa;

/**
 * After a player's payment: the seat shows the chips left, the centre the pot.
 */
final class PlayerResultRunnable implements Runnable {
	final BaCayGaActivity activity;
	final String playerId;
	final long pot;
	final long cash;

	PlayerResultRunnable(BaCayGaActivity activity, String playerId, long pot, long cash) {
		this.activity = activity;
		this.playerId = playerId;
		this.pot = pot;
		this.cash = cash;
	}

	@Override
	public void run() {
		SeatGeneral seat = activity.seats.get(playerId);
		if (seat != null) {
			seat.setCash(cash);
			seat.setActive(true);
		}
		((GameChipControllerBaCayGa) activity.chipController).updateBonus(pot, 0);
	}
}
