package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;

/**
 * The first of the plays the quick select got from the server is raised in the user's hand.
 */
final class XamShowCardSetTask implements Runnable
{
	final XamActivity activity;
	final PlayerSeat seat;

	XamShowCardSetTask(XamActivity activity, PlayerSeat seat)
	{
		this.activity = activity;
		this.seat = seat;
	}

	@Override
	public final void run()
	{
		if (this.activity.queueIndex < this.activity.queuedCardSets.size())
		{
			this.seat.getCardList().selectCards(this.activity.queuedCardSets.get(this.activity.queueIndex));
		}
	}
}
