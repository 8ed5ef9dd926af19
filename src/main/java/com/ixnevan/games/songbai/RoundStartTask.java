package com.ixnevan.games.songbai;

import org.json.JSONArray;

/**
 * The round being played, as the round request answered it ([turnPlayer, deckCount, seats]): the
 * deck shows in the table centre with its count; then onSocketMessage, waiting on pauseLock, goes
 * on to give the turn.
 */
final class RoundStartTask implements Runnable
{
	final PhomActivity activity;
	final JSONArray data;

	RoundStartTask(PhomActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		this.activity.cardController.setCenterCardVisible(true);
		this.activity.cardController.setCardCount(this.data.optLong(1, 0));
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
