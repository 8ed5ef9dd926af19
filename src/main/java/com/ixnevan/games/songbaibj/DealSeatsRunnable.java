package com.ixnevan.games.songbaibj;

import com.ixnevan.customviews.SeatGeneral;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The players of the deal: each seat gets its chips and is marked in the round.
 */
final class DealSeatsRunnable implements Runnable {
	final BaCayGaActivity activity;
	final int bank;
	final ArrayList<String> players;
	final Hashtable<String, Long> cashs;
	final Hashtable<String, Long> rings;

	DealSeatsRunnable(BaCayGaActivity activity, int bank, ArrayList<String> players,
			Hashtable<String, Long> cashs, Hashtable<String, Long> rings) {
		this.activity = activity;
		this.bank = bank;
		this.players = players;
		this.cashs = cashs;
		this.rings = rings;
	}

	@Override
	public void run() {
		for (String player : players) {
			SeatGeneral seat = activity.seats.get(player);
			if (seat != null) {
				seat.setCash(cashs.get(player));
				seat.setActive(true);
			}
		}
	}
}
