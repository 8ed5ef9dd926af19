package com.ixnevan.games.songbaibj;

import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.object.Card;

import org.json.JSONArray;

/**
 * A player drew his third card: the user's own face up, another's as a back.
 */
final class LiengMauDrawTask implements Runnable {
	final LiengMauTayActivity activity;
	final String player;
	final JSONArray card;

	LiengMauDrawTask(LiengMauTayActivity activity, String player, JSONArray card) {
		this.activity = activity;
		this.player = player;
		this.card = card;
	}

	@Override
	public void run() {
		LiengSeat seat = (LiengSeat) activity.seats.get(player);
		if (seat == null) {
			return;
		}
		if (player.equals(activity.app.getUserInfo().name)) {
			seat.addCard(new Card(card), true, true);
		} else {
			seat.incrementPending();
		}
	}
}
