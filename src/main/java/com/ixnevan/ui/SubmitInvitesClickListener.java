/*
 * Collects the id of every current invitee into a JSON array, in list order, and passes it to
 * sendInvites; an empty invitee list sends an empty array.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;

final class SubmitInvitesClickListener implements View.OnClickListener {
	
	final FacebookInviteActivity activity;

	SubmitInvitesClickListener(FacebookInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Logger.debug("FacebookInviteActivity", activity.invitees.toString());

		final JSONArray jsonArray = new JSONArray();
		for (FriendItem fi : activity.invitees) {
			Logger.debug("FacebookInviteActivity", fi.toString());
			jsonArray.put(fi.id);
		}

		activity.sendInvites(jsonArray);
	}
}
