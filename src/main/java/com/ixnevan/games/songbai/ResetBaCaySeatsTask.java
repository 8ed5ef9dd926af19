/*
 * Resets every seat in the three-card activity. The cast requires every seat to be a BaCaySeat.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.bacayv2.customviews.BaCaySeat;

import java.util.Enumeration;

final class ResetBaCaySeatsTask implements Runnable
{
	final BaCayv2Activity activity;

	ResetBaCaySeatsTask(BaCayv2Activity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		for (Enumeration<SeatGeneral> e = this.activity.seats.elements(); e.hasMoreElements();)
		{
			BaCaySeat s = (BaCaySeat) e.nextElement();
			// A cast failure throws ClassCastException and leaves the remaining seats unreset.
			s.reset();
		}
	}
}
