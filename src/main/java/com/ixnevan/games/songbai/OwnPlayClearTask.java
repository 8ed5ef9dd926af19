package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;

/**
 * After the user's play: nothing stays raised in the hand, and the quick-select hands are
 * dropped.
 */
final class OwnPlayClearTask implements Runnable
{
	final TienlenActivity activity;
	final PlayerSeat seat;

	OwnPlayClearTask(TienlenActivity activity, PlayerSeat seat)
	{
		this.activity = activity;
		this.seat = seat;
	}

	@Override
	public final void run()
	{
		this.activity.playedHands.clear();
		if (this.seat != null)
		{
			this.seat.getCardList().clearSelection();
		}
	}
}
