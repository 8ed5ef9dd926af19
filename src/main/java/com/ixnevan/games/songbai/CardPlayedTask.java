package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.phom.customviews.PhomSeat;
import com.ixnevan.object.Card;

/**
 * The card a player won with (push type 6 [toWin, player, card]; the player is named by
 * pendingSeatId): it is shown face up at the player's seat, whose discards blink when it wins.
 */
final class CardPlayedTask implements Runnable
{
	final PhomActivity activity;
	final Card card;
	final boolean toWin;

	CardPlayedTask(PhomActivity activity, Card card, boolean toWin)
	{
		this.activity = activity;
		this.card = card;
		this.toWin = toWin;
	}

	@Override
	public final void run()
	{
		PhomSeat seat = (PhomSeat) this.activity.seats.get(this.activity.pendingSeatId);
		if (seat == null)
		{
			return;
		}
		seat.addCardToRow(this.card, 3, 0);
		if (this.toWin)
		{
			seat.startBlinking();
		}
	}
}
