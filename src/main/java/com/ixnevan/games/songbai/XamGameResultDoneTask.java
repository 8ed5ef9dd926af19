package com.ixnevan.games.songbai;

/**
 * After the round being played was shown (handleGameResult): while it is still played (result 1)
 * the named player gets the turn; the user's own turn brings the play controls (onSeatOccupied),
 * another's the waiting ones.
 */
final class XamGameResultDoneTask implements Runnable
{
	final XamActivity activity;
	final int result;

	XamGameResultDoneTask(XamActivity activity, int result)
	{
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run()
	{
		if (this.result == 1 && this.activity.isPlaying)
		{
			this.activity.onCountdownEnd();
		}
	}
}
