package com.ixnevan.games.songbai;

/**
 * The deal begins: the deck shows in the table centre, the controls wait.
 */
final class PlayerDealtTask implements Runnable
{
	final PhomActivity activity;

	PlayerDealtTask(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.cardController.setCenterCardVisible(true);
		this.activity.actionControls3.setMode(-1);
	}
}
