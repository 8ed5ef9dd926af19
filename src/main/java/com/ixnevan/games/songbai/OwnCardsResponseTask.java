package com.ixnevan.games.songbai;

/**
 * The user's melds were laid down (reply PHOM_ACTION 3): the controls go while the cards move.
 */
final class OwnCardsResponseTask implements Runnable
{
	final PhomActivity activity;

	OwnCardsResponseTask(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.showLoadingDialog(false);
		this.activity.actionControls3.setMode(-1);
	}
}
