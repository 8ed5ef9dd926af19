package com.ixnevan.ui;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.ixnevan.utils.Logger;

/**
 * Logs the Facebook user the friend list's session belongs to.
 */
final class FriendsGraphUserCallback implements GraphUserCallback {
	final FriendListActivity activity;

	FriendsGraphUserCallback(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		if (user != null) {
			Logger.log("BaseActivityOutGame", "Facebook user: " + user.getName());
		}
	}
}
