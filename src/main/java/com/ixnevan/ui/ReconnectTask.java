package com.ixnevan.ui;

/**
 * After a reconnect, brings the home screen's user data and game list up to date.
 */
final class ReconnectTask implements Runnable {
	final HomeActivity activity;

	ReconnectTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.refreshPanels();
	}
}
