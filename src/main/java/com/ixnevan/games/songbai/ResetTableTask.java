/*
 * Runnable that only starts the next deal on the activity.
 */
package com.ixnevan.games.songbai;

final class ResetTableTask implements Runnable
{
	final BaiToActivity activity;

	ResetTableTask(BaiToActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		this.activity.startDealing();
	}
}
