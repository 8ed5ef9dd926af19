/*
 * Handles the server reply to a registration request. An ok reply saves the username to the
 * activation store, posts the result dialog to the main handler and starts the referral send on a
 * background thread. Any other reply, or a network error, hides the loading dialog and posts the
 * message with its error code.
 */
package com.ixnevan.ui;

import com.ixnevan.activation.ActivationStore;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

final class RegisterCallback implements ResponseCallback {
	
	final RegisterActivity activity;
	
	final String username;
	

	RegisterCallback(RegisterActivity activity, String username) {
		this.activity = activity;
		this.username = username;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {

		activity.showLoadingDialog(false);
		if (response.has("ok")) {
			JSONArray data = response.getJSONArray("ok");

			ActivationStore.save(activity, this.username);
			activity.mainHandler.post(new RegisterSuccessTask(this, data));
			new RegisterBackgroundThread(this).start();
		} else {

			// The error code defaults to -1 when the reply has no error_code, and the message
			// defaults to an empty string when msg is absent.
			int errorCode = -1;
			if (response.has("error_code")) {
				errorCode = response.getInt("error_code");
			}
			activity.postMessage(response.has("msg") ? response.getString("msg") : "", errorCode);
		}
	}

	@Override
	public final void onError(String error, int errorCode) {
		activity.showLoadingDialog(false);
		activity.postMessage(error, errorCode);
	}

	@Override
	public final void onGameError(String arg0, int arg1, String arg2) {
	}

}
