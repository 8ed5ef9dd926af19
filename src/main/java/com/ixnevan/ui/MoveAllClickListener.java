/*
 * Moves friends from the front of the available list into the invitees until maxInvites is reached
 * or none remain, then refreshes both lists once.
 */
package com.ixnevan.ui;

import android.view.View;

final class MoveAllClickListener implements View.OnClickListener {

	final FacebookInviteActivity activity;
	
	MoveAllClickListener(FacebookInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.invitedCount < activity.maxInvites) {
			if (activity.availableAdapter.getCount() > 0) {
				while (activity.invitedCount < activity.maxInvites 
						&& activity.availableAdapter.getCount() != 0) {
					// Always reads position 0; for example, with invitedCount 48, maxInvites 50
					// and 10 available, the loop runs twice.
					final FriendItem item = (FriendItem) activity.availableAdapter.getItem(0);
					activity.availableFriends.remove(item);
					activity.invitees.add(item);
					activity.invitedCount ++;
					FacebookInviteActivity.setInvitedCount(activity, activity.invitedCount);
				}
				// The adapters are notified once after the loop rather than once for each item.
				activity.availableAdapter.notifyDataSetChanged();
				activity.sendableAdapter.notifyDataSetChanged();
			}
		}
	}
}
