package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;

/**
 * After a play was shown: the user's hand is laid out again without the cards that left it.
 */
final class XamTimeoutDoneTask implements Runnable
{
	final XamActivity activity;

	XamTimeoutDoneTask(XamActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		Object seat = this.activity.seats.get(this.activity.app.getUserInfo().name);
		if (seat instanceof PlayerSeat)
		{
			((PlayerSeat) seat).refreshCards();
		}
	}
}
