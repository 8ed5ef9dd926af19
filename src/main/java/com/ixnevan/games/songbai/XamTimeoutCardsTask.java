package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;
import com.ixnevan.games.songbai.xam.customviews.XamSeat;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.object.Card;

/**
 * A player's cards go from the seat to the table centre (push type 0 [player, playedOut, cards,
 * message]; the user's own cards only when the server played them at the end of the user's
 * time): the seat holds that many cards fewer. The centre's animation wakes onResult
 * (XamCenterCardsCallback).
 */
final class XamTimeoutCardsTask implements Runnable
{
	final XamActivity activity;
	final XamSeat seat;
	final Card[] cards;
	final BinaryMessage message;
	final String playerId;

	XamTimeoutCardsTask(XamActivity activity, XamSeat seat, Card[] cards, BinaryMessage message, String playerId)
	{
		this.activity = activity;
		this.seat = seat;
		this.cards = cards;
		this.message = message;
		this.playerId = playerId;
	}

	@Override
	public final void run()
	{
		this.seat.setAlertText(-2);
		this.seat.setPlayerName(null);
		if (this.seat instanceof PlayerSeat)
		{
			this.seat.removeCards(this.cards);
		}
		this.activity.cardController.sendCardsToCenter(this.seat, this.cards, new XamCenterCardsCallback(this.activity));
	}
}
