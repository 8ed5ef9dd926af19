package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;

/**
 * After another player's cards are on the table: the user's raised cards and the hands offered
 * by quick select no longer fit the table, so they are dropped.
 */
final class PlayClearTask implements Runnable
{
	final TienlenActivity activity;

	PlayClearTask(TienlenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		this.activity.playedHands.clear();
		Object own = this.activity.seats.get(this.activity.app.getUserInfo().name);
		if (own instanceof PlayerSeat)
		{
			((PlayerSeat) own).getCardList().clearSelection();
		}
	}
}
