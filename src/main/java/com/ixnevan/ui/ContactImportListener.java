package com.ixnevan.ui;

import com.ixnevan.api.service.FriendsFetcher;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to the contact import (CONTACTS 1): ok[0] (when present) is shown, and in mode 0 the
 * friends are fetched again since imported contacts may have become friends. A failure shows its
 * message.
 */
final class ContactImportListener implements ResponseCallback {
	final ContactActivity activity;

	ContactImportListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONArray ok = response.has("ok") ? response.getJSONArray("ok") : new JSONArray();
		if (ok.length() > 0) {
			activity.showMessage(ok.getString(0));
		}
		if (activity.mode == 0) {
			FriendsFetcher.fetch(new ContactFriendsCallback(activity));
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
