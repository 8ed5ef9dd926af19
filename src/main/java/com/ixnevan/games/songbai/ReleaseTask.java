package com.ixnevan.games.songbai;

/**
 * After a round push the next turn starts: the player named as pending (showNetworkDialog) gets
 * the turn (onCountdownEnd).
 */
final class ReleaseTask implements Runnable
{
	final BaiVietActivity activity;

	ReleaseTask(BaiVietActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.onCountdownEnd();
	}
}
