package com.ixnevan.ui;

import com.ixnevan.games.data.Friend;
import com.ixnevan.object.SyncRecord;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Applies a FRIEND_LIST_UPDATE push: each entry updates the friend of the same name (status, chips,
 * avatar, table) or is added as a new friend, then the current filter and search are applied again.
 */
final class ArrayUpdateRunnable implements Runnable {
	final FriendListActivity activity;
	final JSONArray array;

	ArrayUpdateRunnable(FriendListActivity activity, JSONArray array) {
		this.activity = activity;
		this.array = array;
	}

	@Override
	public final void run() {
		// Only the user's friends (mode 0) take these pushes; the other modes list players or phone
		// contacts.
		if (activity.mode != 0) {
			return;
		}
		ArrayList<SyncRecord> known = activity.adapter.filterByStatus(FriendListActivity.PREFIX_ALL.toString());
		for (Friend update : FriendListParser.parse(array)) {
			Friend found = null;
			for (SyncRecord record : known) {
				if (record instanceof Friend && record.name != null && record.name.equals(update.name)) {
					found = (Friend) record;
					break;
				}
			}
			if (found != null) {
				found.update(update);
			} else {
				activity.adapter.addFriend(update);
			}
		}
		activity.emptyMessage.setVisibility(android.view.View.GONE);
		activity.applyFilter(MainFilterListener.selectedPrefix(activity),
				activity.searchEdit.getText().toString());
	}
}
