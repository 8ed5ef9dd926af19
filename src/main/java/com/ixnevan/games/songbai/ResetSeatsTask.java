/*
 * Clears the dealt cards, then reveals each seat's cards. It expects every seat to be a LiengSeat.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

import java.util.Enumeration;

final class ResetSeatsTask implements Runnable
{
	final BaiToActivity activity;

	@SuppressWarnings("synthetic-access")
	ResetSeatsTask(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		try
		{
			// The controller is cleared before the seats. If it throws, the seats are left as they
			// are.
			this.activity.cardController.clear();
			for (Enumeration<SeatGeneral> e = this.activity.seats.elements(); e.hasMoreElements();)
			{
				// Any other seat type causes a ClassCastException, which the GameException handler
				// does not catch.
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
