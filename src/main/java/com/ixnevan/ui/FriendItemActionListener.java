package com.ixnevan.ui;

import com.ixnevan.api.service.ApiClient;
import com.ixnevan.games.data.Friend;
import com.ixnevan.ui.adapter.GameEventListener;
import com.ixnevan.ui.adapter.PhoneContact;

/**
 * Row actions of the friend list: joining a playing friend's table (mode 0), inviting a player to
 * the table and seat the screen was opened from (mode 1), and offering a free-chip SMS to a phone
 * contact (mode 2).
 */
final class FriendItemActionListener implements GameEventListener {
	final FriendListActivity activity;

	FriendItemActionListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void joinFriend(Friend friend) {
		activity.openGameTable(friend.gameId, friend.gameName, -1, false, 0);
	}

	@Override
	public final void inviteFriend(Friend friend) {
		ApiClient.sendInvite(new InviteToTableCallback(activity), friend.name, activity.position);
	}

	@Override
	public final void selectContact(PhoneContact contact) {
		activity.postSendFreeChipSms(contact);
	}
}
