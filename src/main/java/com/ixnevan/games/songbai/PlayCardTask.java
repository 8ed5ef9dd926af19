package com.ixnevan.games.songbai;

import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.games.songbai.phom.customviews.PhomSeat;
import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.object.Card;

/**
 * A discard (push type 0 [lastDiscard, player, card, nextPlayer]): the card goes from the player's
 * hand to the discards in front of the seat; the end of the move wakes onResult (pauseLock).
 */
final class PlayCardTask implements Runnable, CardCallback
{
	final PhomActivity activity;
	final PhomSeat seat;
	final Card card;

	PlayCardTask(PhomActivity activity, PhomSeat seat, Card card)
	{
		this.activity = activity;
		this.seat = seat;
		this.card = card;
	}

	@Override
	public final void run()
	{
		this.seat.onUpdate();
		// the user's hand is row -1, another player's (face down) row 0; discards are row 1
		this.activity.cardController.dealCard(this.seat, this.seat instanceof PlayerSeat ? -1 : 0, this.seat,
				this.card, 1, this, this.activity.isResumed);
	}

	@Override
	public final void onFinished()
	{
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
