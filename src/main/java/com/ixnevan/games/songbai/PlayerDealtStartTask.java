package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.phom.customviews.PhomSeat;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

/**
 * A new round is dealt (push type 5): every seat's rows and the user's hand are emptied and the
 * last round's alerts fade.
 */
final class PlayerDealtStartTask implements Runnable
{
	final PhomActivity activity;

	PlayerDealtStartTask(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.alertController.fadeOutAll();
		for (SeatGeneral each : this.activity.seats.values())
		{
			try
			{
				((PhomSeat) each).reset();
			}
			catch (GameException e)
			{
				Logger.error("PhomActivity", "Error@deal:" + e.getMessage(), e);
			}
			each.setActive(true);
		}
	}
}
