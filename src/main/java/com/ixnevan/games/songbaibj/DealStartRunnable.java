package com.ixnevan.games.songbaibj;

import android.view.View;

/**
 * A deal begins: the seats are cleared and the controls hidden.
 */
final class DealStartRunnable implements Runnable {
	final BaCayGaActivity activity;

	DealStartRunnable(BaCayGaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resetBaCaySeats();
		activity.actionButton.setVisibility(View.GONE);
		activity.timerMessage.stop();
	}
}
