package com.ixnevan.ui;

/**
 * Reply to an invitation sent from the friend list (mode 1): ok[0], when present, is the message
 * shown; an error shows its message.
 */
final class InviteToTableCallback extends OkMessageCallback {
	InviteToTableCallback(FriendListActivity activity) {
		super(activity);
	}
}
