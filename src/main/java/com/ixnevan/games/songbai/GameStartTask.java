package com.ixnevan.games.songbai;

/**
 * The players at the table changed: the game offers the next round (onRoundStart).
 */
final class GameStartTask implements Runnable
{
	final BaiVietActivity activity;

	GameStartTask(BaiVietActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.onRoundStart();
	}
}
