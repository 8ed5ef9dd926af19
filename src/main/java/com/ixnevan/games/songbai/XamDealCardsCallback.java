package com.ixnevan.games.songbai;

import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;
import com.ixnevan.object.Card;

import java.util.Vector;

/**
 * Deals the user's Xam cards one after the other (XamActivity.updateSeats): each card that has
 * flown to the own seat joins the hand, then the next one is sent. After the last card the hand is
 * sorted and onArrayData, waiting on pauseLock, goes on.
 */
final class XamDealCardsCallback implements CardCallback
{
	final XamActivity activity;
	final PlayerSeat seat;
	final Vector<Card> cards;

	XamDealCardsCallback(XamActivity activity, PlayerSeat seat, Vector<Card> cards)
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
		this.seat.getCardList().sortCards();
		this.activity.cardController.setEnabled(true);
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
