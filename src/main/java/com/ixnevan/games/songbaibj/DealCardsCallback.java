package com.ixnevan.games.songbaibj;

/**
 * The cards are dealt: the time to pay in is counted down.
 */
final class DealCardsCallback implements Runnable {
	final BaCayGaActivity activity;

	DealCardsCallback(BaCayGaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.cardsRevealed = false;
	}
}
