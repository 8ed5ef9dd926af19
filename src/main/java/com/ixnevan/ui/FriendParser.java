/*
 * Runs on a background thread and turns each entry of the friends array into a FriendItem added to
 * the available adapter. It then posts ParseDoneNotifier to the main handler so the list refreshes
 * there.
 */
package com.ixnevan.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendParser implements Runnable {
	final FriendsResponseCallback owner;
	final JSONArray friends;
	
	FriendParser(FriendsResponseCallback owner, JSONArray friends) {
		this.owner = owner;
		this.friends = friends;
	}
	
	@Override
	public final void run() {
		for (int i = 0; i < friends.length(); i++) {
			// An entry missing picture.data.url, id or name throws and is skipped; the other
			// entries still load.
			try {
				final JSONObject friend = friends.getJSONObject(i);
				final JSONObject dummy1 = friend.getJSONObject("picture");
				final JSONObject dummy2 = dummy1.getJSONObject("data");
				String pictureUrl = dummy2.getString("url");
				String id = friend.getString("id");
				String name = friend.getString("name");

				owner.activity.availableAdapter.addFriend(new FriendItem(owner.activity, id, name, pictureUrl));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		owner.activity.mainHandler.post(new ParseDoneNotifier(this));
	}
}
