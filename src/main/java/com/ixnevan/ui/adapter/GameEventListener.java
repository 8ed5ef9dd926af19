package com.ixnevan.ui.adapter;

import com.ixnevan.games.data.Friend;

/**
 * Told of the actions on the rows of FriendListAdapter: the join button of a playing friend (list
 * mode 0), the invite button (mode 1) and a tap on a phone contact (mode 2).
 */
public interface GameEventListener {

	void joinFriend(Friend friend);

	void inviteFriend(Friend friend);

	void selectContact(PhoneContact contact);
}
