package com.ixnevan.games.songbai;

/**
 * After the result of the round: it is over, and a seated player gets the continue button (ready
 * for the next round); a watcher the watching controls.
 */
final class XamRoundSummaryDoneTask implements Runnable
{
	final XamActivity activity;

	XamRoundSummaryDoneTask(XamActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.isPlaying = false;
		if (this.activity.seats.containsKey(this.activity.app.getUserInfo().name))
		{
			this.activity.actionControls5.setMode(6);
		}
		else
		{
			this.activity.actionControls5.setMode(5);
		}
	}
}
