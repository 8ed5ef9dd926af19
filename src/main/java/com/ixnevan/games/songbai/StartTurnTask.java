package com.ixnevan.games.songbai;

/**
 * First turn of a Tien Len round: the player named by the start (pendingSeatId) gets the turn;
 * the user's own turn brings the play controls (onSeatOccupied), another's the waiting ones.
 */
final class StartTurnTask implements Runnable
{
	final TienlenActivity activity;

	StartTurnTask(TienlenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.onCountdownEnd();
	}
}
