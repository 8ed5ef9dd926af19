/*
 * One-shot timer that asks the activity to refresh the table once it expires.
 */
package com.ixnevan.games.songbai;

import android.os.CountDownTimer;

import com.ixnevan.games.GameActivity;

final class RoundTimeoutTimer extends CountDownTimer
{
	final GameActivity activity;

	RoundTimeoutTimer(GameActivity activity, long millisInFuture)
	{
		// Ticks every 5 seconds, but onTick does nothing.
		super(millisInFuture, 5000L);
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void onFinish()
	{
		// Only a table with two or more seats is refreshed. The last argument tells the activity
		// whether the user's name is among the seats.
		if (this.activity.seats.size() > 1)
			this.activity.onTableChanged(this.activity.gameType, this.activity.tableId, this.activity.seats.containsKey(this.activity.app.getUserInfo().name));
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{
	}
}
