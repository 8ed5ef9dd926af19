package com.ixnevan.ui;

import com.ixnevan.utils.DownloadCallback;
import com.ixnevan.utils.Logger;

import org.json.JSONObject;

/**
 * The latest announcements from the announcement web service: {"data": [...], "count"}, shown in
 * the home panel on the UI thread.
 */
final class AnnouncementResponseListener implements DownloadCallback {
	final HomeActivity activity;

	AnnouncementResponseListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(byte[] responseBody) {
		try {
			JSONObject response = new JSONObject(new String(responseBody, "UTF-8"));
			activity.mainHandler.post(new AnnouncementShowTask(activity, response));
		} catch (Exception e) {
			Logger.error("BaseActivityOutGame", "Error@getTopAnnouncements:" + e.getMessage(), e);
		}
	}

	@Override
	public final void onRequestError() {
		Logger.debug("BaseActivityOutGame", "getTopAnnouncements: request failed");
	}
}
