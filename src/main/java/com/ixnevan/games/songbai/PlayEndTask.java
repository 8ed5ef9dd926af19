package com.ixnevan.games.songbai;

/**
 * After a discard the turn passes on: the player named next (pendingSeatId) gets it; the user's
 * own turn brings the draw and take controls (onSeatOccupied), another's the waiting ones.
 */
class PlayEndTask implements Runnable
{
	final PhomActivity activity;

	PlayEndTask(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (this.activity.isPlaying)
		{
			this.activity.onCountdownEnd();
		}
	}
}
