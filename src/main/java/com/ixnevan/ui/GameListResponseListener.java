package com.ixnevan.ui;

import android.preference.PreferenceManager;

import com.ixnevan.utils.DownloadCallback;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home tiles from the lobby game web service: {"code", "data": [[id, desc], ...]}. A non-empty
 * list replaces the saved one and the tiles are rebuilt; anything else leaves the screen as it is.
 */
final class GameListResponseListener implements DownloadCallback {
	final HomeActivity activity;

	GameListResponseListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(byte[] responseBody) {
		try {
			JSONObject response = new JSONObject(new String(responseBody, "UTF-8"));
			JSONArray list = response.optJSONArray("data");
			if (response.optInt("code", -1) != 0 || list == null || list.length() == 0) {
				return;
			}
			PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
					.putString("gameList", list.toString()).commit();
			activity.gameList = list;
			activity.mainHandler.post(new GameListRefreshTask(activity));
		} catch (Exception e) {
			Logger.error("BaseActivityOutGame", "Error@loadGameList:" + e.getMessage(), e);
		}
	}

	@Override
	public final void onRequestError() {
		Logger.debug("BaseActivityOutGame", "loadGameList: request failed");
	}
}
