package com.ixnevan.games.songbai;

/**
 * A card that wins the round is about to be shown (push type 6): the controls and the deck's mark
 * go.
 */
class CardPlayedStartTask implements Runnable
{
	final PhomActivity activity;

	CardPlayedStartTask(PhomActivity activity)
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
