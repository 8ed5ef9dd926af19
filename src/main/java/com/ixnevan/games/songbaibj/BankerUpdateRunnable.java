package com.ixnevan.games.songbaibj;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;

import java.util.ArrayList;

/**
 * Marks the banker, the player at server seat bank, and shows the banker's chips.
 */
final class BankerUpdateRunnable implements Runnable {
	final BaCayGaActivity activity;
	final ArrayList<String> players;
	final long bankerCash;
	final int bank;

	BankerUpdateRunnable(BaCayGaActivity activity, ArrayList<String> players, long bankerCash, int bank) {
		this.activity = activity;
		this.players = players;
		this.bankerCash = bankerCash;
		this.bank = bank;
	}

	@Override
	public void run() {
		for (String player : players) {
			SeatGeneral seat = activity.seats.get(player);
			if (seat != null) {
				boolean banker = seat.pendingValue == bank;
				((LiengSeat) seat).setDealer(banker);
				if (banker) {
					seat.setCash(bankerCash);
				}
			}
		}
	}
}
