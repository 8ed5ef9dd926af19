/*
 * Forwards a tap on a friend row's invite button to the adapter's action listener. It passes the
 * friend captured when the row was bound.
 */
package com.ixnevan.ui.adapter;

import android.view.View;

import com.ixnevan.games.data.Friend;

final class FriendInviteClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v)
	{
		adapter.actionListener.inviteFriend(friend);
    }

	FriendInviteClickListener(FriendListAdapter a1, Friend a2)
	{
        adapter = a1;
        friend = a2;
    }

	final FriendListAdapter adapter;
	final Friend friend;

}
