/*
 * Handles the game server's reply to the Facebook social login sent by
 * FacebookInviteRequestCallback. Both error paths stop the activity's progress state and show the
 * message. On success it reads userid and password from the "data" object and hands them to
 * FacebookServerLoginRunnable on the UI thread.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookServerLoginCallback
implements ResponseCallback {
	final FacebookInviteRequestCallback	owner;

	FacebookServerLoginCallback(FacebookInviteRequestCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onGameError(String message, int messageId, String messageKey) {
		this.owner.activity.setProgress(false);
		this.owner.activity.showMessage(message);
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONObject data = response.getJSONObject("data");
		String userId = data.getString("userid");
		String password = data.getString("password");

		this.owner.activity.runOnUiThread(new FacebookServerLoginRunnable(this, userId, password));
	}

	@Override
	public final void onError(String message, int messageId) {
		this.owner.activity.setProgress(false);
		this.owner.activity.showMessage(message);
	}
}
