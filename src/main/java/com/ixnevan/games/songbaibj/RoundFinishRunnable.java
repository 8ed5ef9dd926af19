package com.ixnevan.games.songbaibj;

/**
 * The cards are turned over.
 */
final class RoundFinishRunnable implements Runnable {
	final BaCayGaActivity activity;

	RoundFinishRunnable(BaCayGaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.cardsRevealed = true;
	}
}
