/*
 * Runs on the UI thread and shows the betting controls, but only when the last seat to act belongs
 * to the signed-in user; the seat is looked up by that same name in the activity's seat table.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.utils.GameException;

final class ActiveSeatTask implements Runnable
{
	final BaiToActivity activity;

	ActiveSeatTask(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		// The seat key and the user's name must match exactly; any other player's turn leaves the
		// controls hidden.
		if (this.activity.lastSeatId.equals(this.activity.app.getUserInfo().name))
		{
			try
			{
				this.activity.showActionControls(this.activity.seats.get(this.activity.lastSeatId));
			}
			catch (GameException e)
			{
				e.printStackTrace();
			}
		}
	}
}
