package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to an invitation to the table: ok[0], when present, is shown; a refusal shows its
 * message.
 */
final class ContactInviteCallback implements ResponseCallback {
	final ContactActivity activity;

	ContactInviteCallback(ContactActivity activity) {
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
