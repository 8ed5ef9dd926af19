package com.ixnevan.games.songbai;

/**
 * After the user laid down or sent cards, or picked no single card to discard: the user discards
 * next (mode 11).
 */
final class OwnCardsResponseEndTask implements Runnable
{
	final PhomActivity activity;

	OwnCardsResponseEndTask(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (this.activity.isPlaying)
		{
			this.activity.actionControls3.setMode(11);
		}
	}
}
