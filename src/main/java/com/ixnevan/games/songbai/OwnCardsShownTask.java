package com.ixnevan.games.songbai;

/**
 * The server laid down the user's melds (push type 3 naming the user, at the end of the user's
 * time): the user discards next.
 */
final class OwnCardsShownTask implements Runnable
{
	final PhomActivity activity;

	OwnCardsShownTask(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.actionControls3.setMode(11);
	}
}
