package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;

/**
 * After the deal of a Xam round (round push [1, secondsToDeclare, ...]): a player of the round may
 * declare Xâm before the play, so the declaration buttons show with the seconds left on the Báo
 * Xâm button (XamDeclareTimer); a watcher gets the watching controls.
 */
final class XamStartBetTask implements Runnable
{
	final XamActivity activity;
	final int seconds;

	XamStartBetTask(XamActivity activity, int seconds)
	{
		this.activity = activity;
		this.seconds = seconds;
	}

	@Override
	public final void run()
	{
		if (this.activity.turnTimer != null)
		{
			this.activity.turnTimer.cancel();
		}
		if (this.activity.seats.get(this.activity.app.getUserInfo().name) instanceof PlayerSeat)
		{
			this.activity.actionControls5.setMode(-3);
			this.activity.actionControls5.inflateLayout(this.seconds);
			this.activity.turnTimer = new XamDeclareTimer(this.activity, this.seconds * 1000L);
			this.activity.turnTimer.start();
		}
		else
		{
			this.activity.actionControls5.setMode(5);
		}
	}
}
