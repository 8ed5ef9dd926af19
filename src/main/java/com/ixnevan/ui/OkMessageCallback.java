package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the replies that show ok[0], when present, and on a failure show its message (table
 * invitations, contact import, Facebook link).
 */
abstract class OkMessageCallback implements ResponseCallback {
	private final BaseActivity owner;

	OkMessageCallback(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ServerResponse response) throws JSONException {
		JSONArray ok = response.has("ok") ? response.getJSONArray("ok") : new JSONArray();
		if (ok.length() > 0) {
			owner.showMessage(ok.getString(0));
		}
	}

	@Override
	public void onError(String message, int errorCode) {
		owner.showMessage(message);
	}

	@Override
	public void onGameError(String message, int errorCode, String xmlTag) {
		owner.showMessage(message);
	}
}
