package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.tienlen.customviews.TienlenSeat;

/**
 * After the deal of a Tien Len round: every seat is shown as taking part, and the table is locked
 * for newcomers until the round ends.
 */
final class StartDealDoneTask implements Runnable
{
	final TienlenActivity activity;

	StartDealDoneTask(TienlenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		String own = this.activity.app.getUserInfo().name;
		for (SeatGeneral each : this.activity.seats.values())
		{
			TienlenSeat seat = (TienlenSeat) each;
			seat.setActive(true);
			seat.refreshStatus(true, seat.playerInfo.name.equals(own));
		}
		this.activity.refreshSeats();
		this.activity.seatHolderView.setSeatsEnabled(false);
	}
}
