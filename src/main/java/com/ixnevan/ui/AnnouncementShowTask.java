package com.ixnevan.ui;

import com.ixnevan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the announcements of a reply into the home panel and its button.
 */
final class AnnouncementShowTask implements Runnable {
	final HomeActivity activity;
	final JSONObject response;

	AnnouncementShowTask(HomeActivity activity, JSONObject response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		try {
			HomeActivity.showAnnouncements(activity, response);
		} catch (JSONException e) {
			Logger.error("BaseActivityOutGame", "Error@showAnnouncements:" + e.getMessage(), e);
		}
	}
}
