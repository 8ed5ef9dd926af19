package com.ixnevan.games.songbai;

import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.object.Card;

import java.util.Vector;

/**
 * Deals the user's Phom cards one after the other (PhomActivity.updateSeats): each card that has
 * flown to the own seat joins the hand, then the next one is sent. After the last card the push
 * thread waiting on pauseLock goes on.
 */
final class SendCardsCallback implements CardCallback
{
	final PhomActivity activity;
	final PlayerSeat seat;
	final Vector<Card> cards;

	SendCardsCallback(PhomActivity activity, PlayerSeat seat, Vector<Card> cards)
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
		this.seat.addCardToRow(this.cards.remove(0), -1, 0);
		if (!this.cards.isEmpty())
		{
			this.activity.cardController.sendShowCardTo(this.cards.firstElement(), this.seat, this, 1, true,
					this.activity.isResumed);
			return;
		}
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
