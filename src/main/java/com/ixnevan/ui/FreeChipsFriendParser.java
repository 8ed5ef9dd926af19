/*
 * Runs off the main thread and walks the friends array, appending each friend's id to the
 * activity's friends array until it holds inviteLimit ids. It then posts
 * FreeChipsFriendsDoneRunnable to the main handler.
 */
package com.ixnevan.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FreeChipsFriendParser implements Runnable {
	final FreeChipsFriendsCallback owner;
	final JSONArray friends;

	FreeChipsFriendParser(FreeChipsFriendsCallback owner, JSONArray friends) {
		this.owner = owner;
		this.friends = friends;
	}

	@Override
	public final void run() {
		for (int i = 0; i < this.friends.length(); i++) {
			// An entry missing picture.data.url, id or name throws, so it is skipped and adds no
			// id.
			try {
				final JSONObject friend = this.friends.getJSONObject(i);
				final JSONObject dummy1 = friend.getJSONObject("picture");
				final JSONObject dummy2 = dummy1.getJSONObject("data");
				String pictureUrl = dummy2.getString("url");
				String id = friend.getString("id");
				String name = friend.getString("name");

				// For example, with inviteLimit 50 and 80 valid friends, only the first 50 ids are
				// kept.
				if (this.owner.activity.friends.length() < this.owner.activity.inviteLimit) {
					this.owner.activity.friends.put(id);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		this.owner.activity.mainHandler.post(new FreeChipsFriendsDoneRunnable(this));
	}
}
