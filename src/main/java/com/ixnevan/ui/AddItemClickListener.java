/*
 * Moves a tapped friend from the available list into the invitee list while the invite count is
 * below maxInvites, then refreshes both lists.
 */
package com.ixnevan.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ixnevan.utils.Logger;

final class AddItemClickListener implements AdapterView.OnItemClickListener {
	final FacebookInviteActivity activity;
	
	AddItemClickListener(FacebookInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(
			AdapterView<?> parent, View view, int pos, long id) {
		Logger.debug("FacebookInviteActivity", "current = " + activity.invitedCount + activity.maxInvites);
		// At the cap, taps are ignored; for example, with maxInvites 50 and invitedCount 50,
		// nothing moves.
		if (activity.invitedCount < activity.maxInvites) {
			final FriendItem item = (FriendItem) activity.availableAdapter.getItem(pos);
			activity.availableFriends.remove(item);
			activity.invitees.add(item);
			Logger.debug("FacebookInviteActivity", "current = " + activity.invitedCount);
			activity.invitedCount ++;
			// The count goes to the activity's static setter after the increment, so the setter
			// gets the new value.
			FacebookInviteActivity.setInvitedCount(activity, activity.invitedCount);
			// Both adapters are notified because the item left one backing list and joined the
			// other.
			activity.availableAdapter.notifyDataSetChanged();
			activity.sendableAdapter.notifyDataSetChanged();
		}
	}
}
