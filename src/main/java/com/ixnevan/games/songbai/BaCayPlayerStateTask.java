package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;

/**
 * A player's state in the round: 1 in the round, 0 out of it (the seat is dimmed).
 */
final class BaCayPlayerStateTask implements Runnable {
	final BaCayv2Activity activity;
	final String player;
	final int state;

	BaCayPlayerStateTask(BaCayv2Activity activity, String player, int state) {
		this.activity = activity;
		this.player = player;
		this.state = state;
	}

	@Override
	public void run() {
		SeatGeneral seat = activity.seats.get(player);
		if (seat != null) {
			seat.setActive(state == 1);
		}
	}
}
