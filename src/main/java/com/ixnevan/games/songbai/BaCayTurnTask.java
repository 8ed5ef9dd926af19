package com.ixnevan.games.songbai;

import android.view.View;

import com.ixnevan.ui.R;

/**
 * The time left to join or decide, counted down on the table; with automatic joining on (the
 * mode box, isAutoPlay) the round is joined as the join button joins it.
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
		if (activity.isAutoPlay && activity.actionButton.getVisibility() == View.VISIBLE) {
			activity.actionButton.setVisibility(View.GONE);
			activity.requestRoundResult();
		}
	}
}
