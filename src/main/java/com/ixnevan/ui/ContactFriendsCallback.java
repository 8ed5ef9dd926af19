package com.ixnevan.ui;

/**
 * Reply to FriendsFetcher.fetch (mode 0): "ok" holds the user's friends. A failure shows its
 * message and an empty list.
 * The same handling as ContactSearchCallback.
 */
final class ContactFriendsCallback extends ContactSearchCallback {
	ContactFriendsCallback(ContactActivity activity) {
		super(activity);
	}
}
