/*
 * Animates a seat's cash change and then wakes one thread waiting on the activity's pause lock.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;

final class SeatBetTask implements Runnable
{
	final BaiToActivity activity;
	final SeatGeneral seat;
	final long amount;

	SeatBetTask(BaiToActivity activity, SeatGeneral seat, long amount)
	{
		this.activity = activity;
		this.seat = seat;
		this.amount = amount;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		this.seat.animateCashChange(this.amount);
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
