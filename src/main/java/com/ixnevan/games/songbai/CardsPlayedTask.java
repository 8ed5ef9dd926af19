package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.tienlen.customviews.TienlenSeat;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.object.Card;

/**
 * Another player's cards fly from the seat to the table centre, and the seat holds that many
 * face-down cards fewer (push type 0 [seatId, isOut, cards, nextTurn, cardsLeft, isBig]).
 */
final class CardsPlayedTask implements Runnable
{
	final TienlenActivity activity;
	final TienlenSeat seat;
	final Card[] cards;
	final BinaryMessage response;
	final String playerId;

	CardsPlayedTask(TienlenActivity activity, TienlenSeat seat, Card[] cards, BinaryMessage response, String playerId)
	{
		this.activity = activity;
		this.seat = seat;
		this.cards = cards;
		this.response = response;
		this.playerId = playerId;
	}

	@Override
	public final void run()
	{
		this.seat.setAlertText(-2);
		this.activity.cardController.sendCardsToCenter(this.seat, this.cards, null);
		// The count the server gives wins over the one worked out from the animation.
		int left = this.response.data.optInt(4, -1);
		if (left >= 0)
		{
			this.seat.setCardCount(left);
		}
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
