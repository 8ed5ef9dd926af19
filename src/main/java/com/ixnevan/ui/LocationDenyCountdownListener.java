/*
 * On each time update from the countdown, reloads the activity's currently selected day, passing
 * along the time value it received.
 */
package com.ixnevan.ui;

import com.ixnevan.games.lottery.customviews.CountdownListener;

final class LocationDenyCountdownListener implements CountdownListener {
	final LocationDenyActivity activity;

	LocationDenyCountdownListener(LocationDenyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeUpdate(long time) {
		activity.loadDay(activity.selectedDay, time);
	}
}
