package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;

/**
 * The user's turn ran out and the server played or passed in the user's place (push type 0 or 1
 * naming the user): the raised cards go down, the suggested plays are dropped and the play
 * controls wait for the next turn.
 */
final class XamOwnTimeoutTask implements Runnable
{
	final XamActivity activity;

	XamOwnTimeoutTask(XamActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		Object seat = this.activity.seats.get(this.activity.app.getUserInfo().name);
		if (seat instanceof PlayerSeat)
		{
			((PlayerSeat) seat).clearSelection();
		}
		this.activity.queuedCardSets.clear();
		this.activity.actionControls5.setMode(3);
	}
}
