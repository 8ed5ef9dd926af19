package com.ixnevan.games.songbaibj;

import com.ixnevan.customviews.SeatGeneral;

/**
 * A player's state: 1 in the round, 0 out of it; a player who left (state -1) is taken off.
 */
final class PlayerStateRunnable implements Runnable {
	final BaCayGaActivity activity;
	final String player;
	final int state;

	PlayerStateRunnable(BaCayGaActivity activity, String player, int state) {
		this.activity = activity;
		this.player = player;
		this.state = state;
	}

	@Override
	public void run() {
		if (state < 0) {
			activity.onPlayerLeft(player);
			return;
		}
		SeatGeneral seat = activity.seats.get(player);
		if (seat != null) {
			seat.setActive(state == 1);
		}
	}
}
