package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;

/**
 * Quick select: raises the cards of the first hand the server offered (playedHands[handIndex]).
 */
class ShowHandTask implements Runnable
{
	final TienlenActivity activity;
	final PlayerSeat seat;

	ShowHandTask(TienlenActivity activity, PlayerSeat seat)
	{
		this.activity = activity;
		this.seat = seat;
	}

	@Override
	public final void run()
	{
		if (this.activity.handIndex < this.activity.playedHands.size())
		{
			this.seat.getCardList().selectCards(this.activity.playedHands.get(this.activity.handIndex));
		}
	}
}
