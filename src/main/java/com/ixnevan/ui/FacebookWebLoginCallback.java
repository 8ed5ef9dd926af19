/*
 * Server reply handler for a Facebook login, tied directly to a LoginHomeActivity. Game errors and
 * transport errors both stop the progress state and show the message. On success, the userid and
 * password in the "data" object go to FacebookWebLoginRunnable, which is posted to the UI thread.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookWebLoginCallback
implements ResponseCallback {
	final LoginHomeActivity	activity;

	FacebookWebLoginCallback(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGameError(String message, int messageId, String messageKey) {
		this.activity.setProgress(false);
		this.activity.showMessage(message);
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONObject data = response.getJSONObject("data");
		String userId = data.getString("userid");
		String password = data.getString("password");

		this.activity.runOnUiThread(new FacebookWebLoginRunnable(this, userId, password));
	}

	@Override
	public final void onError(String message, int messageId) {
		this.activity.setProgress(false);
		this.activity.showMessage(message);
	}
}
