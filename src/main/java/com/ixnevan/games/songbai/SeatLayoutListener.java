/*
 * Places a seat's starting chips once layout has sized the views, then stops listening.
 */
package com.ixnevan.games.songbai;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.utils.Logger;

final class SeatLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
	final BaiToActivity activity;
	final String seatId;
	final long amount;
	final ViewTreeObserver observer;
	final SeatGeneral seat;
	/**
	 * Layout callbacks can fire again before removal takes effect, so this flag makes the chip add
	 * happen only once.
	 */
	private boolean done;

	SeatLayoutListener(BaiToActivity activity, String seatId, long amount, ViewTreeObserver observer, SeatGeneral seat)
	{
		this.activity = activity;
		this.seatId = seatId;
		this.amount = amount;
		this.observer = observer;
		this.seat = seat;
		this.done = false;
	}

	@SuppressWarnings({ "deprecation", "synthetic-access" })
	@Override
	public final void onGlobalLayout()
	{
		if (!this.done)
		{
			this.done = true;
			Logger.info("BaiToActivity", "ViewTreeObserver.onGlobalLayout running with " + this.seatId);
			try
			{
				// The seat is looked up again by id so the chip goes to whatever seat the table
				// now holds.
				this.activity.chipController.addChip(this.amount, this.activity.seats.get(this.seatId));
			}
			catch (Exception e)
			{
				Logger.error(this.getClass().getName(), "Error:" + e.getMessage(), e);
			}
			// API 16 and later use removeOnGlobalLayoutListener. Older versions only have
			// removeGlobalOnLayoutListener.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				try
				{
					// Removal from a dead observer throws, so aliveness is checked. The seat's
					// current observer is tried as well, because the stored one can be replaced.
					if (this.observer.isAlive())
						this.observer.removeOnGlobalLayoutListener(this);
				}
				catch (Exception e)
				{}
				try
				{
					this.seat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				catch (Exception e)
				{}
			}
			else
			{
				try
				{
					if (this.observer.isAlive())
						this.observer.removeGlobalOnLayoutListener(this);
				}
				catch (Exception e)
				{}
				try
				{
					this.seat.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				catch (Exception e)
				{}
			}
		}
	}
}
