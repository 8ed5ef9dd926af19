package com.ixnevan.ui;

import com.ixnevan.games.data.Friend;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the friend entries of a friend list reply or push (see Friend for their form). An entry
 * that cannot be read is logged and skipped.
 */
final class FriendListParser {

	private FriendListParser() {
	}

	static Friend[] parse(JSONArray entries) {
		java.util.ArrayList<Friend> friends = new java.util.ArrayList<Friend>();
		if (entries != null) {
			for (int i = 0; i < entries.length(); i++) {
				try {
					friends.add(new Friend(entries.getJSONObject(i)));
				} catch (JSONException e) {
					Logger.debug("BaseActivityOutGame", "friend entry " + i + ": " + e.getMessage());
				}
			}
		}
		return friends.toArray(new Friend[friends.size()]);
	}
}
