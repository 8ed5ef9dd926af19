package com.ixnevan.ui;

import com.ixnevan.ui.adapter.FriendClickListener;

/**
 * The friend list's FriendClickListener for its adapter; the adapter sends every row action to
 * FriendItemActionListener, so this one is asked nothing.
 */
final class FriendItemClickListener implements FriendClickListener {
	final FriendListActivity activity;

	FriendItemClickListener(FriendListActivity activity) {
		this.activity = activity;
	}
}
