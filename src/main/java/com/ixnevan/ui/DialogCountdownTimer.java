/*
 * Waits ten seconds with one-second ticks that do nothing, then posts a DismissDialogRunnable
 * wrapping this timer, and with it the held dialog, to the owner activity's main handler.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.os.CountDownTimer;

final class DialogCountdownTimer extends CountDownTimer
{
	final ShowDialogRunnable4 owner;
	final Dialog dialog;
	
	DialogCountdownTimer(ShowDialogRunnable4 showDialogRunnable, final Dialog oDialog)
	{
		super(10000L, 1000L);
		owner = showDialogRunnable;
		dialog = oDialog;
	}

	public final void onFinish()
	{
		owner.activity.mainHandler.post(new DismissDialogRunnable(this));
	}

	public final void onTick(long ticks)
	{
	}
}
