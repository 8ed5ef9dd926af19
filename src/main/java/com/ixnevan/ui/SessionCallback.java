package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * The activity's default reply listener (BaseActivity.sessionListener): replies go to the
 * activity's onSocketMessage, errors are shown as a message.
 */
final class SessionCallback implements ResponseCallback {
	final BaseActivity activity;

	SessionCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		activity.onSocketMessage(response);
	}

	@Override
	public final void onError(String message, int code) {
		activity.postMessage(message, code);
	}

	@Override
	public final void onGameError(String message, int code, String gameId) {
		activity.postMessage(message, code);
	}
}
