/*
 * Shows one seat's result at round end. It reveals and highlights that seat's cards, then moves
 * the bet and pot chips to the seat. DealCardsCallback animates the cash and releases the waiting
 * thread once the chips arrive.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.object.Card;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

final class DealCardsTask implements Runnable
{
	final BaiToActivity activity;
	final Card[] cards;
	final LiengSeat seat;
	final long bet;
	final long pot;
	final long chips;

	DealCardsTask(BaiToActivity activity, Card[] cards, LiengSeat seat, final long bet, final long pot, long chips)
	{
		this.activity = activity;
		this.cards = cards;
		this.seat = seat;
		this.bet = bet;
		this.pot = pot;
		this.chips = chips;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		try
		{
			// An empty card array skips the reveal, but the chips are still collected and the
			// winner is still shown.
			if (this.cards.length > 0)
			{
				this.activity.cardController.updateCardsVisibility(this.cards);
				this.seat.highlightCards(this.cards);
			}
			// isResumed is passed along so the controller and the seat can tell whether the
			// activity is in the foreground.
			this.activity.chipController.collectChips(this.seat, this.bet, this.pot, new DealCardsCallback(this), this.activity.isResumed);
			this.seat.showWinner(this.activity.isResumed);
		}
		catch (GameException e)
		{
			Logger.error(this.getClass().getName(), "Error:" + e.getMessage(), e);
		}
	}
}
