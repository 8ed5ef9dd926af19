/*
 * Shows alert text and optionally hides it again after a delay, keeping one hide timer at a time.
 */
package com.ixnevan.games.songbai;

import android.view.View;

final class ShowTextTask implements Runnable
{
	final BaiToActivity activity;
	final String text;
	final double seconds;

	ShowTextTask(BaiToActivity activity, String text, double seconds)
	{
		this.activity = activity;
		this.text = text;
		this.seconds = seconds;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		// Null or empty text hides the view.
		if (this.text == null || this.text.equals(""))
		{
			this.activity.alertMessageView.setText("");
			this.activity.alertMessageView.setVisibility(View.GONE);
		}
		else
		{
			this.activity.alertMessageView.setText(this.text);
			this.activity.alertMessageView.setVisibility(View.VISIBLE);

			// Any pending hide timer is cancelled so older text cannot hide this new text early.
			if (this.activity.countDownTimer != null)
				synchronized (this.activity.lock)
				{
					this.activity.countDownTimer.cancel();
					this.activity.countDownTimer = null;
				}
			// Zero or negative seconds start no timer, so the text stays until replaced.
			if (this.seconds > 0.0D)
			{
				// Seconds become whole milliseconds by truncation. For example, 1.5 becomes 1500
				// ms.
				this.activity.countDownTimer = new HideTextTimer(this, (long) (1000.0D * this.seconds)).start();
			}
		}
	}
}
