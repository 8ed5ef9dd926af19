package com.ixnevan.games.songbai;

/**
 * After a table status push (lock, open) the controls between rounds follow the user's ready
 * state again.
 */
final class RefreshControlsTask implements Runnable
{
	final TienlenActivity activity;

	RefreshControlsTask(TienlenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (!this.activity.isPlaying && this.activity.myPlayer != null)
		{
			this.activity.updateActionControls(this.activity.myPlayer.rankValue, this.activity.myPlayer.isWinner);
		}
	}
}
