package com.ixnevan.games.songbai;

/**
 * The turn passes on after a play (pendingSeatId names the next player). isBig: the trick is over
 * and the next player leads a new one, so the table centre and the seats' pass alerts are
 * cleared first.
 */
class NextTurnTask implements Runnable
{
	final TienlenActivity activity;
	final boolean isBig;

	NextTurnTask(TienlenActivity activity, boolean isBig)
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
