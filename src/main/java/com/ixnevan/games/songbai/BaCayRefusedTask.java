package com.ixnevan.games.songbai;

import android.view.View;

/**
 * A refused join: the message is shown and the join button is offered again.
 */
final class BaCayRefusedTask implements Runnable {
	final BaCayv2Activity activity;
	final String message;

	BaCayRefusedTask(BaCayv2Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.showNotice(message);
		if (!activity.isPlaying) {
			activity.actionButton.setVisibility(View.VISIBLE);
		}
	}
}
