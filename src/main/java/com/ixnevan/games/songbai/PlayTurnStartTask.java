package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;

/**
 * A player's move has arrived (push type 0): the turn's countdowns stop, the mover's alert (a
 * pass shown earlier in the trick) goes.
 */
final class PlayTurnStartTask implements Runnable
{
	final TienlenActivity activity;
	final String playerId;

	PlayTurnStartTask(TienlenActivity activity, String playerId)
	{
		this.activity = activity;
		this.playerId = playerId;
	}

	@Override
	public final void run()
	{
		for (SeatGeneral seat : this.activity.seats.values())
		{
			seat.onUpdate();
		}
	}
}
