package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.tienlen.customviews.TienlenSeat;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

/**
 * The server resets the table (push type 5) before its new table data: the played cards, the
 * alerts and every hand leave the table.
 */
final class TableResetTask implements Runnable
{
	final TienlenActivity activity;

	TableResetTask(TienlenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.cardController.clearCenterCards();
		this.activity.alertController.fadeOutAll();
		this.activity.playedHands.clear();
		for (SeatGeneral seat : this.activity.seats.values())
		{
			try
			{
				((TienlenSeat) seat).reset();
			}
			catch (GameException e)
			{
				Logger.log("TienLenActivity", "Error@reset:" + e.getMessage(), e);
			}
		}
		this.activity.actionControls4.setMode(-1);
	}
}
