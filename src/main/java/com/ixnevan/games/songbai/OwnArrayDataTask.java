package com.ixnevan.games.songbai;

/**
 * The round push names the user to begin: with the tenth card, the user's first move is a discard
 * (mode 11).
 */
final class OwnArrayDataTask implements Runnable
{
	final PhomActivity activity;

	OwnArrayDataTask(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.cardController.setIndicatorVisible(false);
		this.activity.actionControls3.setMode(11);
	}
}
