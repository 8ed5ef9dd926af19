/*
 * Fills the free-chips reward list from the server. Each entry of the "ok" array becomes a
 * FeedItem, UNREGISTER entries are dropped, and UpdateRewardListRunnable is posted to show the
 * list. Failures show the message and post a runnable that hides the loading view.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Response listener
 */
final class RewardListListener implements ResponseCallback {
	final FreeChipsActivity3 activity;
	
	RewardListListener(FreeChipsActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(ServerResponse response)
			throws JSONException {
		Logger.debug("BaseActivityOutGame", response.toString());
		JSONArray jsonArray = response.getJSONArray("ok");
		Logger.debug("BaseActivityOutGame", jsonArray.toString());
		// Cleared first so that a reload replaces the previous items; for example, 5 entries with
		// one UNREGISTER leave 4.
		activity.feedItems.clear();
		for (int i = 0; i < jsonArray.length(); i++) {
			FeedItem fi;
			fi = new FeedItem(activity, 
					jsonArray.getJSONArray(i));
			if (fi.type != FeedType.UNREGISTER) {
				activity.feedItems.add(fi);
			}
		}
		activity.mainHandler.post(new UpdateRewardListRunnable(this));
	}
	
	@Override
	public final void onError(String message, int errorCode) {
		this.activity.showMessage(message);
		activity.mainHandler.post(new HideLoadingRunnable2(this));
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		this.activity.showMessage(message);
		activity.mainHandler.post(new HideLoadingRewardRunnable(this));
	}
}
