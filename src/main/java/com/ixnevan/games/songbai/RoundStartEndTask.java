package com.ixnevan.games.songbai;

/**
 * The round shown by the round request goes on: the player named (pendingSeatId) gets the turn.
 */
final class RoundStartEndTask implements Runnable
{
	final PhomActivity activity;

	RoundStartEndTask(PhomActivity activity)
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
