package com.ixnevan.customviews.v2;

import com.ixnevan.customviews.homenotification.NotificationHost;

/**
 * Puts a notification text, inside its scroll view, into the host's panel; attaching it starts
 * the scroll.
 */
final class NotificationStartTask implements Runnable {
	final GameNotificationText text;
	final NotificationHost host;

	NotificationStartTask(final GameNotificationText text, final NotificationHost host) {
		this.text = text;
		this.host = host;
	}

	@Override
	public final void run() {
		this.host.showNotificationView(this.text.getScrollView());
	}
}
