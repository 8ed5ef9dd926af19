package com.ixnevan.ui;

import org.json.JSONArray;

/**
 * Shows a friend list that arrived as an array (a reply or a push) in place of the current rows;
 * in mode 0 the "all" filter is selected again, otherwise the mode's default filter.
 */
final class ReceivedArrayRunnable implements Runnable {
	final FriendListActivity activity;
	final JSONArray array;

	ReceivedArrayRunnable(FriendListActivity activity, JSONArray array) {
		this.activity = activity;
		this.array = array;
	}

	@Override
	public final void run() {
		activity.showSyncedFriends(FriendListParser.parse(array), activity.mode == 0);
	}
}
