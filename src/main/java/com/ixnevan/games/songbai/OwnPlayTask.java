package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;

/**
 * The user's discard was taken (push type 0 naming the user): the raised cards go down and the
 * controls wait for the user's next turn.
 */
final class OwnPlayTask implements Runnable
{
	final PhomActivity activity;

	OwnPlayTask(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		Object seat = this.activity.seats.get(this.activity.app.getUserInfo().name);
		if (seat instanceof PlayerSeat)
		{
			((PlayerSeat) seat).deselectAll();
		}
		this.activity.cardController.setIndicatorVisible(false);
		this.activity.actionControls3.setMode(7);
	}
}
