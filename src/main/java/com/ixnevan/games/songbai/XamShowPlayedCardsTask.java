package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;
import com.ixnevan.object.Card;

import org.json.JSONArray;

/**
 * The user's played cards leave the hand for the table centre (reply [playedOut, cards, message]).
 */
final class XamShowPlayedCardsTask implements Runnable
{
	final XamActivity activity;
	final PlayerSeat seat;
	final Card[] cards;
	final JSONArray data;

	XamShowPlayedCardsTask(XamActivity activity, PlayerSeat seat, Card[] cards, JSONArray data)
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
			this.seat.setAlertText(-2);
			this.seat.setPlayerName(null);
			this.seat.removeCards(this.cards);
			this.activity.cardController.sendCardsToCenter(this.seat, this.cards, null);
		}
	}
}
