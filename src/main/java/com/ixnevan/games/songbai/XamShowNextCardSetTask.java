package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;

/**
 * A further tap of the quick select: the next of the suggested plays is raised in the user's hand
 * in place of the one before.
 */
final class XamShowNextCardSetTask implements Runnable
{
	final XamActivity activity;
	final PlayerSeat seat;

	XamShowNextCardSetTask(XamActivity activity, PlayerSeat seat)
	{
		this.activity = activity;
		this.seat = seat;
	}

	@Override
	public final void run()
	{
		if (this.activity.queueIndex < this.activity.queuedCardSets.size())
		{
			this.seat.clearSelection();
			this.seat.getCardList().selectCards(this.activity.queuedCardSets.get(this.activity.queueIndex));
		}
	}
}
