package com.ixnevan.games.songbaibj;

import com.ixnevan.games.songbaibj.bacayga.customviews.GameChipControllerBaCayGa;

import java.util.ArrayList;

/**
 * After the deal: the pot ("change", what the round's fees brought) is shown in the centre.
 */
final class DealBetRunnable implements Runnable {
	final BaCayGaActivity activity;
	final ArrayList<String> players;
	final long change;

	DealBetRunnable(BaCayGaActivity activity, ArrayList<String> players, long change) {
		this.activity = activity;
		this.players = players;
		this.change = change;
	}

	@Override
	public void run() {
		((GameChipControllerBaCayGa) activity.chipController).updateBonus(change, players.size());
	}
}
