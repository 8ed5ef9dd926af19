package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.phom.customviews.PhomSeat;
import com.ixnevan.object.Card;

/**
 * A card shown to the table (push type 8 [card]) goes face up to the discards of the player whose
 * turn it is (pendingSeatId, or the last one); then onPlayerShown, waiting on pauseLock, goes on.
 */
final class ShowCardTask implements Runnable
{
	final PhomActivity activity;
	final Card card;

	ShowCardTask(PhomActivity activity, Card card)
	{
		this.activity = activity;
		this.card = card;
	}

	@Override
	public final void run()
	{
		String player = this.activity.pendingSeatId.length() > 0 ? this.activity.pendingSeatId : this.activity.lastSeatId;
		PhomSeat seat = (PhomSeat) this.activity.seats.get(player);
		if (seat != null)
		{
			seat.addCardToRow(this.card, 1, 0);
		}
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
