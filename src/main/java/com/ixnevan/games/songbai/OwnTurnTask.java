package com.ixnevan.games.songbai;

/**
 * The round shown by the round request (PHOM_STATE 4) is at the user's turn: the deck's mark
 * blinks, for the user may draw from it.
 */
final class OwnTurnTask implements Runnable
{
	final PhomActivity activity;

	OwnTurnTask(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.cardController.setIndicatorVisible(true);
	}
}
