package com.ixnevan.ui;

import com.ixnevan.api.service.FriendsFetcher;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Reply to the contact import (CONTACTS 1): ok[0] (when present) is shown, and in mode 0 the
 * friends are fetched again since imported contacts may have become friends. A failure shows its
 * message.
 */
final class ContactImportListener extends OkMessageCallback {
	final ContactActivity activity;

	ContactImportListener(ContactActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		super.onSuccess(response);
		if (activity.mode == 0) {
			FriendsFetcher.fetch(new ContactFriendsCallback(activity));
		}
	}
}
