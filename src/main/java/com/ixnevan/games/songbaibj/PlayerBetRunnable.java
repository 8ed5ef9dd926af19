package com.ixnevan.games.songbaibj;

import com.ixnevan.customviews.SeatGeneral;

/**
 * A player paid into the round: the chips go from the seat to the centre.
 */
final class PlayerBetRunnable implements Runnable {
	final BaCayGaActivity activity;
	final long bet;
	final String playerId;

	PlayerBetRunnable(BaCayGaActivity activity, long bet, String playerId) {
		this.activity = activity;
		this.bet = bet;
		this.playerId = playerId;
	}

	@Override
	public void run() {
		SeatGeneral seat = activity.seats.get(playerId);
		if (seat != null && bet > 0) {
			activity.chipController.addChip(bet, seat);
		}
	}
}
