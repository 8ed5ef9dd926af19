package com.ixnevan.ui;

/**
 * A page of announcements that could not be fetched: the spinner gives way to the error text.
 */
final class NotificationLoadErrorTask implements Runnable {
	final NotificationListActivity activity;

	NotificationLoadErrorTask(NotificationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showLoadError();
	}
}
