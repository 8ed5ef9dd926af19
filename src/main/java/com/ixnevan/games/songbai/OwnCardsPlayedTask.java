package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;
import com.ixnevan.object.Card;

import org.json.JSONArray;

/**
 * The user's played cards leave the hand for the table centre (reply [isOut, cards, nextTurn,
 * cardsLeft, isBig]).
 */
final class OwnCardsPlayedTask implements Runnable
{
	final TienlenActivity activity;
	final PlayerSeat seat;
	final Card[] cards;
	final JSONArray data;

	OwnCardsPlayedTask(TienlenActivity activity, PlayerSeat seat, Card[] cards, JSONArray data)
	{
		this.activity = activity;
		this.seat = seat;
		this.cards = cards;
		this.data = data;
	}

	@Override
	public final void run()
	{
		if (this.seat != null)
		{
			this.activity.cardController.sendCardsToCenter(this.seat, this.cards, null);
		}
	}
}
