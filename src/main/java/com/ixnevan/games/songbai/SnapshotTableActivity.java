package com.ixnevan.games.songbai;

import android.os.Bundle;

import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.lieng.customviews.GameCardControllerLieng;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A BaiToActivity table on the Lieng table's views that the server drives by snapshots (Bai Cao,
 * Chuong, Poker, Xito): each pushed snapshot replaces the table data and is shown. Rounds are
 * started by the server once players have chips at the table; the player's part is to bring
 * chips, through the buy-in dialog.
 */
public abstract class SnapshotTableActivity extends BaiToActivity {

	@Override
	protected void initViews() {
	}

	@Override
	protected void initGame() {
		refreshUi();
	}

	@Override
	protected void onServerEvent(ServerResponse response) throws JSONException {
		GameState state = GameDataFactory.createTableData(response.getJSONArray("ok"), true, gameType);
		// a pushed snapshot does not name its game and table
		state.gameType = tableData.gameType;
		state.tableId = tableData.tableId;
		tableData = state;
		onGameState(tableData);
		if (isAutoStart() && offersBuyIn(state)) {
			refreshUi();
		}
	}

	/** Whether the buy-in is offered after this snapshot: always, unless the table says otherwise. */
	protected boolean offersBuyIn(GameState state) {
		return true;
	}

	// Lobby events are not shown at a table.
	@Override
	public final void onArrayReceived(JSONArray array) {
	}

	@Override
	protected void goToLogin() {
		super.goToLogin();
		cardController = (GameCardControllerLieng) findViewById(R.id.gamesendcard);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		goToLogin();
		readIntentExtras();
		bindListeners();
	}
}
