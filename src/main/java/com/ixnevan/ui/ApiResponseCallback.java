package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to the friend search of mode 1 (ApiClient.requestFriends): "ok" holds the friends to show.
 * A failure shows its message and an empty list.
 */
class ApiResponseCallback implements ResponseCallback {
	final FriendListActivity activity;

	ApiResponseCallback(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		activity.handler.post(new ReceivedArrayRunnable(activity, response.getJSONArray("ok")));
	}

	@Override
	public final void onError(String message, int errorCode) {
		activity.handler.post(new ReceivedArrayRunnable(activity, new JSONArray()));
		activity.showMessage(message);
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		activity.handler.post(new ReceivedArrayRunnable(activity, new JSONArray()));
		activity.showMessage(message);
	}
}
