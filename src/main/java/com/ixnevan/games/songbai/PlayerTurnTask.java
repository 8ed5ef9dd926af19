package com.ixnevan.games.songbai;

import org.json.JSONArray;

/**
 * The round is over and the next one begins with the player named (push type 9 [player]): the
 * controls between rounds come back by the user's own state.
 */
final class PlayerTurnTask implements Runnable
{
	final PhomActivity activity;
	final JSONArray data;

	PlayerTurnTask(PhomActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		this.activity.cardController.setIndicatorVisible(false);
		if (this.activity.seatState != null)
		{
			this.activity.updateActionButtons(this.activity.seatState.state, this.activity.seatState.actionType,
					this.activity.seatState.alerted);
		}
		else
		{
			this.activity.actionControls3.setMode(14);
		}
	}
}
