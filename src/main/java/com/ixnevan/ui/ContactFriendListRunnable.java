package com.ixnevan.ui;

import org.json.JSONArray;

/**
 * Shows the friends of a FRIEND_LIST message, as a fetched list is shown.
 */
final class ContactFriendListRunnable implements Runnable {
	final ContactActivity activity;
	final JSONArray array;

	ContactFriendListRunnable(ContactActivity activity, JSONArray array) {
		this.activity = activity;
		this.array = array;
	}

	@Override
	public final void run() {
		ContactActivity.showFriends(activity, FriendListParser.parse(array), activity.mode == 0);
	}
}
