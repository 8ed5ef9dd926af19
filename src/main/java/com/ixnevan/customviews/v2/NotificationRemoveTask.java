package com.ixnevan.customviews.v2;

import android.view.View;
import android.view.ViewGroup;

/**
 * Removes a finished notification text, with its scroll view, from the panel holding it.
 */
final class NotificationRemoveTask implements Runnable {
	final GameNotificationText text;

	NotificationRemoveTask(final GameNotificationText text) {
		this.text = text;
	}

	@Override
	public final void run() {
		final View scrollView = this.text.getScrollView();
		if (scrollView.getParent() instanceof ViewGroup) {
			((ViewGroup) scrollView.getParent()).removeView(scrollView);
		}
	}
}
