package com.ixnevan.games.songbai;

import org.json.JSONArray;

/**
 * The round being played, as the round request answered it ([playing, seconds, seats,
 * turnPlayer, newTrick]): the seats show who takes part, the turn player is named for the next
 * turn (showNetworkDialog), and handleGameResult, waiting on pauseLock, goes on.
 */
final class XamGameResultTask implements Runnable
{
	final XamActivity activity;
	final JSONArray data;

	XamGameResultTask(XamActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		String turn = this.data.optString(3, "");
		if (turn.length() > 0)
		{
			this.activity.showNetworkDialog(turn);
		}
		if (this.data.optBoolean(4, false))
		{
			this.activity.cardController.clearCenterCards();
			XamActivity.resetActiveSeatStatus(this.activity);
		}
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
