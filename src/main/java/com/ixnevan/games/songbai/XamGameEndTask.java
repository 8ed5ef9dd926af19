package com.ixnevan.games.songbai;

import org.json.JSONArray;

/**
 * No round is being played (handleGameEnd): the controls between rounds come back by the user's
 * own state (ready or not, owner or not), or the watcher's.
 */
final class XamGameEndTask implements Runnable
{
	final XamActivity activity;
	final JSONArray data;

	XamGameEndTask(XamActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		if (this.activity.currentPlayer != null)
		{
			this.activity.updateActionButtons(this.activity.currentPlayer.rankValue, this.activity.currentPlayer.isWinner);
		}
		else
		{
			this.activity.actionControls5.setMode(5);
		}
	}
}
