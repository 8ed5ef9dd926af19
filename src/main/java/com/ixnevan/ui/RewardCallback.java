/*
 * Handles the server reply to a reward claim for one FeedItem. On success it hides the loading
 * view, sets the user's cash from the "ok" array, marks the item rewarded and posts the reward
 * message. On a failure or game error it shows the message and hides the loading view.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * On get reward callback.
 */
final class RewardCallback implements ResponseCallback {

	final RewardItemClickListener listener;
	final FeedItem item;
	
	RewardCallback(RewardItemClickListener listener, FeedItem item) {
		this.listener = listener;
		this.item = item;
	}
	
	@Override
	public final void onSuccess(ServerResponse response)
			throws JSONException {
		listener.activity.mainHandler.post(new HideLoadingAfterRewardRunnable(this));
		Logger.debug("BaseActivityOutGame", "get reward : " + response.toString());
		// Index 2 of "ok" is the new cash and index 3 is the message. A missing index throws out
		// of onSuccess after the hide task has already been posted.
		JSONArray jsonArray = response.getJSONArray("ok");
		listener.activity.app.setUserCash(jsonArray.getLong(2));
		String message = jsonArray.getString(3);
		// Set before the message task refreshes the list, so the redraw sees the item as rewarded.
		item.rewarded = true;
		listener.activity.mainHandler.post(new ShowRewardMessageRunnable(this, message));
	}

	@Override
	public final void onError(String message, int errorCode) {
		// showMessage is called directly here, while only the hiding goes through mainHandler.
		listener.activity.showMessage(message);
		listener.activity.mainHandler.post(new HideLoadingOnRewardFailureRunnable(this));
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		listener.activity.showMessage(message);
		listener.activity.mainHandler.post(new HideLoadingOnRewardErrorRunnable(this));
	}
}
