/*
 * Timer that hides the alert text after a delay set by ShowTextTask.
 */
package com.ixnevan.games.songbai;

import android.os.CountDownTimer;

final class HideTextTimer extends CountDownTimer
{
	final ShowTextTask owner;

	HideTextTimer(ShowTextTask owner, long millisInFuture)
	{
		// Ticks every 250 ms, but onTick does nothing; only onFinish acts.
		super(millisInFuture, 250L);
		this.owner = owner;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void onFinish()
	{
		synchronized (this.owner.activity.lock)
		{
			// The shared timer reference is released under the lock so a later ShowTextTask starts
			// a fresh timer.
			this.owner.activity.countDownTimer.cancel();
			this.owner.activity.countDownTimer = null;
		}
		// The view change is posted to the main handler so it runs on the UI thread.
		this.owner.activity.mainHandler.post(new HideTextTask(this));
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{
	}
}
