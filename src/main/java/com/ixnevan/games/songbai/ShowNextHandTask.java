package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;

/**
 * Quick select tapped again: raises the cards of the next offered hand (showNextHand has moved
 * handIndex on, going round).
 */
final class ShowNextHandTask implements Runnable
{
	final TienlenActivity activity;
	final PlayerSeat seat;

	ShowNextHandTask(TienlenActivity activity, PlayerSeat seat)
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
