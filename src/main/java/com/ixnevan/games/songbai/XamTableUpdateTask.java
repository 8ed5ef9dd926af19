package com.ixnevan.games.songbai;

import com.ixnevan.games.data.BigTwoTableData;
import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GameState;

import org.json.JSONArray;

/**
 * Table data that came as a reply or a game push ([status, progress, ownSeat, seats, ...], as the
 * EVENT_GAME_UPDATE snapshots): a snapshot with the user's own seat replaces the stored one,
 * keeping its table id and game, and the table is rebuilt.
 */
final class XamTableUpdateTask implements Runnable
{
	final XamActivity activity;
	final JSONArray data;

	XamTableUpdateTask(XamActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		GameState state = GameDataFactory.createTableData(this.data, true, this.activity.gameType);
		if (state == null)
		{
			return;
		}
		if (state.header != null && this.activity.currentTableState != null)
		{
			state.tableId = this.activity.currentTableState.tableId;
			state.gameType = this.activity.currentTableState.gameType;
			this.activity.currentTableState = (BigTwoTableData) state;
		}
		if (this.activity.currentTableState != null)
		{
			this.activity.onGameState(this.activity.currentTableState);
		}
	}
}
