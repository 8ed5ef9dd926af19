package com.ixnevan.games.songbai;

import com.ixnevan.customviews.base.ChipCallback;

/**
 * Played cards have reached the table centre: the push thread waiting for the display
 * (pauseLock) goes on.
 */
final class XamCenterCardsCallback implements ChipCallback
{
	final XamActivity activity;

	XamCenterCardsCallback(XamActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onComplete()
	{
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
