package com.ixnevan.games.songbai;

/**
 * The turn passes on after the user's play, as NextTurnTask does after another player's.
 */
final class OwnNextTurnTask implements Runnable
{
	final TienlenActivity activity;
	final boolean isBig;

	OwnNextTurnTask(TienlenActivity activity, boolean isBig)
	{
		this.activity = activity;
		this.isBig = isBig;
	}

	@Override
	public final void run()
	{
		if (this.isBig)
		{
			this.activity.cardController.clearCenterCards();
			this.activity.clearActiveSeatStates();
		}
		if (this.activity.isPlaying)
		{
			this.activity.onCountdownEnd();
		}
	}
}
