package com.ixnevan.ui;

import com.ixnevan.api.service.ApiClient;
import com.ixnevan.games.data.Friend;
import com.ixnevan.ui.adapter.GameEventListener;
import com.ixnevan.ui.adapter.PhoneContact;

/**
 * Row actions of the contact screen: joining a playing friend's table (mode 0) and inviting a
 * player to the table and seat the screen was opened from (mode 1).
 */
final class ContactFriendClickListener implements GameEventListener {
	final ContactActivity activity;

	ContactFriendClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void joinFriend(Friend friend) {
		activity.openGameTable(friend.gameId, friend.gameName, -1, false, 0);
	}

	@Override
	public final void inviteFriend(Friend friend) {
		ApiClient.sendInvite(new ContactInviteCallback(activity), friend.name, activity.position);
	}

	@Override
	public final void selectContact(PhoneContact contact) {
	}
}
