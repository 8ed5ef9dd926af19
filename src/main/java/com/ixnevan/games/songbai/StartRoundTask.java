/*
 * Enables the seats and then resets them for a new round.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

final class StartRoundTask implements Runnable
{
	final BaiToActivity activity;

	StartRoundTask(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		// Seats are enabled first, so they stay enabled even if the reset fails.
		this.activity.seatHolderView.setSeatsEnabled(true);
		try
		{
			this.activity.resetSeats();
		}
		catch (GameException e)
		{
			Logger.error(this.getClass().getName(), "Error:" + e.getMessage(), e);
		}
	}
}
