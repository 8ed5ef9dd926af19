package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;

/**
 * The server took the user's play: the turn's countdown stops and the play controls go until
 * the user's next turn.
 */
final class OwnPlayStartTask implements Runnable
{
	final TienlenActivity activity;

	OwnPlayStartTask(TienlenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		for (SeatGeneral seat : this.activity.seats.values())
		{
			seat.onUpdate();
		}
		this.activity.actionControls4.setMode(3);
	}
}
