package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.phom.customviews.PhomSeat;
import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.object.Card;

/**
 * One card of a deal or a take ([from, to, card]): taken from another seat's discards, it goes to
 * the taker's row of cards taken (the user's into the hand); dealt from the deck (no seat), it goes
 * into the user's hand, face up, or to another player face down.
 */
final class DealCardTask implements Runnable
{
	final PhomActivity activity;
	final PhomSeat toSeat;
	final Card card;
	final PhomSeat fromSeat;

	DealCardTask(PhomActivity activity, PhomSeat toSeat, Card card, PhomSeat fromSeat)
	{
		this.activity = activity;
		this.toSeat = toSeat;
		this.card = card;
		this.fromSeat = fromSeat;
	}

	@Override
	public final void run()
	{
		if (this.toSeat == null)
		{
			return;
		}
		if (this.fromSeat != null)
		{
			this.activity.cardController.dealCard(this.fromSeat, 1, this.toSeat, this.card,
					this.toSeat instanceof PlayerSeat ? -1 : 3, null, this.activity.isResumed);
		}
		else if (this.toSeat instanceof PlayerSeat)
		{
			this.toSeat.addCardToRow(this.card, -1, 0);
		}
		else
		{
			this.activity.cardController.sendHideCardTo(this.toSeat, null, 2, 0, false);
		}
	}
}
