package com.ixnevan.ui;

import com.facebook.Request;
import com.facebook.Response;
import com.ixnevan.api.service.ProfileApi;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of "me/friends": the user's Facebook friends who play are sent to the server as
 * [{"id", "name"}, ...] (CONTACTS 15) so they join the friend list, which is then fetched again.
 * A result without data does nothing.
 */
final class FriendsRequestCallback implements Request.Callback {
	final FriendListActivity activity;

	FriendsRequestCallback(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompleted(Response response) {
		if (response == null || response.getError() != null || response.getGraphObject() == null
				|| response.getGraphObject().getInnerJSONObject() == null) {
			return;
		}
		try {
			JSONArray data = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
			JSONArray friends = new JSONArray();
			for (int i = 0; i < data.length(); i++) {
				JSONObject friend = data.getJSONObject(i);
				JSONObject entry = new JSONObject();
				entry.put("id", friend.getString("id"));
				entry.put("name", friend.optString("name", ""));
				friends.put(entry);
			}
			if (friends.length() > 0) {
				ProfileApi.sendJsonArray(new FacebookFriendsSyncCallback(activity), friends);
			}
		} catch (JSONException e) {
			Logger.error("BaseActivityOutGame", "Error@facebookFriends:" + e.getMessage(), e);
		}
	}
}
