/*
 * Runs when chips finish moving for a DealCardsTask. It animates the seat's cash and then wakes
 * one thread waiting on the activity's pause lock.
 */
package com.ixnevan.games.songbai;

final class DealCardsCallback implements com.ixnevan.customviews.base.ChipCallback
{
	final DealCardsTask parent;

	DealCardsCallback(DealCardsTask parent)
	{
		this.parent = parent;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void onComplete()
	{
		this.parent.seat.animateCashChange(this.parent.chips);
		// notify must be called while holding the monitor, or it throws
		// IllegalMonitorStateException.
		synchronized (this.parent.activity.pauseLock)
		{
			this.parent.activity.pauseLock.notify();
		}
	}
}
