/*
 * Clears the dealt cards and then reveals every seat's cards. It expects every seat to be a
 * LiengSeat.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

import java.util.Enumeration;

final class ClearSeatsTask implements Runnable
{
	final BaiToActivity activity;

	@SuppressWarnings("synthetic-access")
	ClearSeatsTask(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		try
		{
			// The controller is cleared first. If it throws, no seat is touched.
			this.activity.cardController.clear();
			for (Enumeration<SeatGeneral> e = this.activity.seats.elements(); e.hasMoreElements();)
			{
				// A seat of any other type throws ClassCastException, which the GameException
				// handler does not catch.
				LiengSeat s = (LiengSeat) e.nextElement();
				s.showAllCards();
			}
		}
		catch (GameException e)
		{
			Logger.error(this.getClass().getName(), "Error:" + e.getMessage(), e);
		}
	}
}
