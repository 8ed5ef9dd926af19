package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to FriendsFetcher.fetch (mode 0): "ok" holds the user's friends. A failure shows its
 * message and an empty list.
 */
final class ContactFriendsCallback implements ResponseCallback {
	final ContactActivity activity;

	ContactFriendsCallback(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		activity.onArrayReceived(response.getJSONArray("ok"));
	}

	@Override
	public final void onError(String message, int errorCode) {
		activity.onArrayReceived(new JSONArray());
		activity.showMessage(message);
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		activity.onArrayReceived(new JSONArray());
		activity.showMessage(message);
	}
}
