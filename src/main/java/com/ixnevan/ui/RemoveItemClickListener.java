/*
 * Moves a tapped invitee from the invitee list back to the available friends, lowers the invite
 * count by one and refreshes both lists.
 */
package com.ixnevan.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixnevan.utils.Logger;

final class RemoveItemClickListener implements AdapterView.OnItemClickListener {
	final FacebookInviteActivity activity;

	RemoveItemClickListener(FacebookInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> avp, View view, int pos, long id) {
		Log.e("FacebookInviteActivity", "Position = " + pos);
		final FriendItem item = (FriendItem) activity.sendableAdapter
				.getItem(pos);
		activity.invitees.remove(item);
		activity.availableFriends.add(item);
		Logger.debug("FacebookInviteActivity", "current = " + activity.invitedCount);
		// Each removal undoes the single increment made when the friend was added; for example, 12
		// becomes 11.
		activity.invitedCount--;
		FacebookInviteActivity.setInvitedCount(activity, activity.invitedCount);
		activity.availableAdapter.notifyDataSetChanged();
		activity.sendableAdapter.notifyDataSetChanged();
	}
}
