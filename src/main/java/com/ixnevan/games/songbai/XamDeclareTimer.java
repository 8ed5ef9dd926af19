package com.ixnevan.games.songbai;

import android.os.CountDownTimer;

/**
 * Counts down the time to declare Xâm on the Báo Xâm button; at the end the number goes (the
 * server then gives the first turn).
 */
final class XamDeclareTimer extends CountDownTimer
{
	final XamActivity activity;

	XamDeclareTimer(XamActivity activity, long millisInFuture)
	{
		super(millisInFuture, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{
		this.activity.actionControls5.inflateLayout((int) ((millisUntilFinished + 999L) / 1000L));
	}

	@Override
	public final void onFinish()
	{
		this.activity.actionControls5.inflateLayout(0);
	}
}
