package com.ixnevan.games.songbai;

import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;
import com.ixnevan.object.Card;

import java.util.Vector;

/**
 * Deals the user's cards one after the other (TienlenActivity.updateSeats): each card that has
 * flown to the own seat joins the hand, then the next one is sent. After the last card the hand is
 * sorted and handleGameStart, waiting on pauseLock, goes on.
 */
final class DealNextCardCallback implements CardCallback
{
	final TienlenActivity activity;
	final PlayerSeat seat;
	final Vector<Card> cards;

	DealNextCardCallback(TienlenActivity activity, PlayerSeat seat, Vector<Card> cards)
	{
		this.activity = activity;
		this.seat = seat;
		this.cards = cards;
	}

	@Override
	public final void onFinished()
	{
		if (this.cards.isEmpty())
		{
			return;
		}
		this.seat.addHiddenCard(this.cards.remove(0));
		if (!this.cards.isEmpty())
		{
			this.activity.cardController.sendShowCardTo(this.cards.firstElement(), this.seat, this, 0, false,
					this.activity.isResumed);
			return;
		}
		this.seat.sortCards();
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
