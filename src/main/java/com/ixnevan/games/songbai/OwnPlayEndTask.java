package com.ixnevan.games.songbai;

/**
 * The user's last discard of the round was taken: nothing more to play until the result.
 */
final class OwnPlayEndTask implements Runnable
{
	final PhomActivity activity;

	OwnPlayEndTask(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.cardController.setIndicatorVisible(false);
		this.activity.actionControls3.setMode(-1);
	}
}
