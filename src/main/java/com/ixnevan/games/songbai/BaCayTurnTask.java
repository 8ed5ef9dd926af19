package com.ixnevan.games.songbai;

import com.ixnevan.ui.R;

/**
 * The time left to join or decide, counted down on the table.
 */
final class BaCayTurnTask implements Runnable {
	final BaCayv2Activity activity;
	final long seconds;

	BaCayTurnTask(BaCayv2Activity activity, long seconds) {
		this.activity = activity;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		activity.timerMessage.startCountdown(activity.getString(R.string.bacay_wait), seconds);
	}
}
