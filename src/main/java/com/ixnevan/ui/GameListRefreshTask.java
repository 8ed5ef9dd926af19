package com.ixnevan.ui;

import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Rebuilds the home tiles from the activity's game list, on the UI thread.
 */
final class GameListRefreshTask implements Runnable {
	final HomeActivity activity;

	GameListRefreshTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.populateGameList();
		} catch (JSONException e) {
			Logger.error("BaseActivityOutGame", "Error@populateGameList:" + e.getMessage(), e);
		}
	}
}
