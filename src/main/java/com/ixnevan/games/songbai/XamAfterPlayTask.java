package com.ixnevan.games.songbai;

/**
 * After the user's move was taken (a play, or the declaration answered): the suggested plays are
 * dropped and the play controls wait, disabled, for the next turn.
 */
final class XamAfterPlayTask implements Runnable
{
	final XamActivity activity;

	XamAfterPlayTask(XamActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.queuedCardSets.clear();
		this.activity.actionControls5.setMode(3);
	}
}
