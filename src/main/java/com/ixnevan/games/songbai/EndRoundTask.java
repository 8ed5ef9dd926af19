/*
 * Closes a round in a fixed order: it disables the seats, refreshes each seat, and then starts the
 * next deal.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;

import java.util.Enumeration;

final class EndRoundTask implements Runnable
{
	final BaiToActivity activity;

	EndRoundTask(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		this.activity.seatHolderView.setSeatsEnabled(false);
		for (Enumeration<SeatGeneral> e = this.activity.seats.elements(); e.hasMoreElements();)
			e.nextElement().onUpdate();
		this.activity.startDealing();
	}
}
