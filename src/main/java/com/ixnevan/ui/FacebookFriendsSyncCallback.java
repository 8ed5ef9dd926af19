package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

/**
 * Reply to the Facebook friends sync (CONTACTS 15): the friend list is fetched again. A failure
 * is only logged; the list already shown stays.
 */
final class FacebookFriendsSyncCallback implements ResponseCallback {
	final FriendListActivity activity;

	FacebookFriendsSyncCallback(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) {
		activity.fetchFriendsFromServer();
	}

	@Override
	public final void onError(String message, int errorCode) {
		Logger.log("BaseActivityOutGame", "facebook friends sync: " + message);
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		Logger.log("BaseActivityOutGame", "facebook friends sync: " + message);
	}
}
