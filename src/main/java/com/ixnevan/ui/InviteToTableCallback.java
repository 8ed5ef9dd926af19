package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to an invitation sent from the friend list (mode 1): ok[0], when present, is the message
 * shown; an error shows its message.
 */
final class InviteToTableCallback implements ResponseCallback {
	final FriendListActivity activity;

	InviteToTableCallback(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONArray ok = response.has("ok") ? response.getJSONArray("ok") : new JSONArray();
		if (ok.length() > 0) {
			activity.showMessage(ok.getString(0));
		}
	}

	@Override
	public final void onError(String message, int errorCode) {
		activity.showMessage(message);
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		activity.showMessage(message);
	}
}
