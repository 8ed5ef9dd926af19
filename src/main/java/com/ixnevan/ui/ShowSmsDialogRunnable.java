package com.ixnevan.ui;

import com.ixnevan.ui.adapter.PhoneContact;

/**
 * Opens the free-chip SMS question for a contact on the main thread.
 */
final class ShowSmsDialogRunnable implements Runnable {
	final FriendListActivity activity;
	final PhoneContact friend;

	ShowSmsDialogRunnable(FriendListActivity activity, PhoneContact friend) {
		this.activity = activity;
		this.friend = friend;
	}

	@Override
	public final void run() {
		activity.showSendFreeChipDialog(friend);
	}
}
