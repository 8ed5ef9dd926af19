package com.ixnevan.ui;

import android.app.Activity;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Answer to telling the server the language the user picked (DEVICE 2). The choice is already saved
 * and applied on the device, so the answer is only logged.
 */
final class LanguageChangeCallback implements ResponseCallback {
	final Activity activity;

	LanguageChangeCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		Logger.debug("Language", activity.getClass().getSimpleName() + ": language set, " + response.toString());
	}

	@Override
	public final void onError(String message, int code) {
		Logger.error("Language", activity.getClass().getSimpleName() + ": language not set, " + code + " " + message);
	}

	@Override
	public final void onGameError(String message, int code, String type) {
		Logger.error("Language", activity.getClass().getSimpleName() + ": language not set, " + code + " " + message);
	}
}
