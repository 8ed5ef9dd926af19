package com.ixnevan.ui;

import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Reply to the contact import (CONTACTS 1): the loading dialog closes, ok[0] (when present) is
 * shown, and in mode 0 the friend list is fetched again since imported contacts may have become
 * friends. A failure shows its message.
 */
final class ContactsImportCallback extends OkMessageCallback {
	final FriendListActivity activity;

	ContactsImportCallback(FriendListActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		activity.showLoadingDialog(false);
		super.onSuccess(response);
		if (activity.mode == 0) {
			activity.fetchFriendsFromServer();
		}
	}

	@Override
	public final void onError(String message, int errorCode) {
		activity.showLoadingDialog(false);
		super.onError(message, errorCode);
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		activity.showLoadingDialog(false);
		super.onGameError(message, errorCode, xmlTag);
	}
}
