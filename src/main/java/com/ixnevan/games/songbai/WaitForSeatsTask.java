package com.ixnevan.games.songbai;

import com.ixnevan.ui.R;

/**
 * Tells the player that the round waits until every player is ready.
 */
final class WaitForSeatsTask implements Runnable
{
	final BaiVietActivity activity;

	WaitForSeatsTask(BaiVietActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.showMessage(this.activity.getString(R.string.game_wait_ready));
	}
}
