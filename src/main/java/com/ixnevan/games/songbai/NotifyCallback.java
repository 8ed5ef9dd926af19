/*
 * Wakes one thread waiting on the activity's pause lock when an animation reports it is done.
 */
package com.ixnevan.games.songbai;

final class NotifyCallback implements com.ixnevan.customviews.base.Callback
{
	final BaiToActivity activity;

	NotifyCallback(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void onDone()
	{
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
