package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.GameActivity;

/**
 * The user's chips changed (EVENT push, index 4 the new balance): the own seat shows them (Phom,
 * Xam). A value that is not a number (another kind of event) changes nothing.
 */
class ArrayAckTask implements Runnable
{
	final GameActivity activity;
	final String chips;

	ArrayAckTask(GameActivity activity, String chips)
	{
		this.activity = activity;
		this.chips = chips;
	}

	@Override
	public final void run()
	{
		SeatGeneral seat = this.activity.seats.get(this.activity.app.getUserInfo().name);
		if (seat == null)
		{
			return;
		}
		try
		{
			seat.setCash(Long.parseLong(this.chips));
		}
		catch (NumberFormatException e)
		{
		}
	}
}
