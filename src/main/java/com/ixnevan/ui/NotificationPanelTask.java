package com.ixnevan.ui;

import android.view.View;

/**
 * Shows the home screen's announcement panel.
 */
final class NotificationPanelTask implements Runnable {
	final HomeActivity activity;

	NotificationPanelTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.notificationPanel.setVisibility(View.VISIBLE);
	}
}
