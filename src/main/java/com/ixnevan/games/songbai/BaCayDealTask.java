package com.ixnevan.games.songbai;

import android.view.View;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.bacayv2.customviews.BaCaySeat;
import com.ixnevan.object.Card;

import java.util.ArrayList;

/**
 * Deals three cards to each player of the round: the user's own face up from pendingCards, the
 * others face down.
 */
final class BaCayDealTask implements Runnable {
	final BaCayv2Activity activity;
	final ArrayList<String> players;

	BaCayDealTask(BaCayv2Activity activity, ArrayList<String> players) {
		this.activity = activity;
		this.players = players;
	}

	@Override
	public void run() {
		activity.actionButton.setVisibility(View.GONE);
		activity.timerMessage.stop();
		activity.resetBaCaySeats();
		String me = activity.app.getUserInfo().name;
		for (String player : players) {
			SeatGeneral seat = activity.seats.get(player);
			if (seat == null) {
				continue;
			}
			BaCaySeat baCaySeat = (BaCaySeat) seat;
			seat.setActive(true);
			if (player.equals(me)) {
				for (Card card : activity.pendingCards) {
					baCaySeat.addCard(card, true, true);
				}
			} else {
				for (int i = 0; i < 3; i++) {
					baCaySeat.incrementPending();
				}
			}
		}
		activity.pendingCards.clear();
	}
}
