package com.ixnevan.ui;

import com.ixnevan.ui.adapter.FriendClickListener;

/**
 * The contact screen's FriendClickListener for its adapter; the adapter sends every row action to
 * ContactFriendClickListener, so this one is asked nothing.
 */
final class ContactFriendActionListener implements FriendClickListener {
	final ContactActivity activity;

	ContactFriendActionListener(ContactActivity activity) {
		this.activity = activity;
	}
}
