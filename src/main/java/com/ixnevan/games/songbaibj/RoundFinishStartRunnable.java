package com.ixnevan.games.songbaibj;

/**
 * The round ends: the countdown stops.
 */
final class RoundFinishStartRunnable implements Runnable {
	final BaCayGaActivity activity;

	RoundFinishStartRunnable(BaCayGaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.timerMessage.stop();
	}
}
