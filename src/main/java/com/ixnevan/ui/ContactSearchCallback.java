package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to the player search of mode 1 (ApiClient.requestFriends): "ok" holds the players to
 * show. A failure shows its message and an empty list.
 */
class ContactSearchCallback implements ResponseCallback {
	final ContactActivity activity;

	ContactSearchCallback(ContactActivity activity) {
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
