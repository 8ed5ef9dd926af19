package com.ixnevan.games.songbai;

import org.json.JSONArray;

/**
 * A table push (TABLE_COMMAND, such as the lock status [open, tableId]) between rounds: the
 * controls are set again from the user's own state.
 */
final class XamPushMessageTask implements Runnable
{
	final XamActivity activity;
	final JSONArray data;

	XamPushMessageTask(XamActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		if (!this.activity.isPlaying && this.activity.currentPlayer != null)
		{
			this.activity.updateActionButtons(this.activity.currentPlayer.rankValue, this.activity.currentPlayer.isWinner);
		}
	}
}
