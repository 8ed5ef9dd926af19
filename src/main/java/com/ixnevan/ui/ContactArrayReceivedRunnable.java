package com.ixnevan.ui;

import org.json.JSONArray;

/**
 * Shows a list of friends or players that arrived as an array; in mode 0 the "all" filter is
 * selected again, otherwise the mode's default filter.
 */
final class ContactArrayReceivedRunnable implements Runnable {
	final ContactActivity activity;
	final JSONArray array;

	ContactArrayReceivedRunnable(ContactActivity activity, JSONArray array) {
		this.activity = activity;
		this.array = array;
	}

	@Override
	public final void run() {
		ContactActivity.showFriends(activity, FriendListParser.parse(array), activity.mode == 0);
	}
}
