package com.ixnevan.games.songbai;

import android.os.Bundle;

import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.data.PokerTableData;
import com.ixnevan.games.songbai.lieng.customviews.GameCardControllerLieng;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Poker (Texas hold'em) table: the betting rounds of BaiToActivity, on the Lieng table's views,
 * with two hidden cards a player and the board's cards turned up in the centre
 * (PokerTableData.extraEntries).
 */
public class PokerActivity extends BaiToActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.game_lieng;
	}

	@Override
	protected void initViews() {
	}

	/**
	 * Rounds are started by the server once two players have chips at the table; the player's
	 * part is to bring chips, through the buy-in dialog.
	 */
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
		if (isAutoStart()) {
			refreshUi();
		}
	}

	@Override
	public void onGameState(GameState state) {
		super.onGameState(state);
		if (state instanceof PokerTableData && ((PokerTableData) state).extraEntries != null) {
			cardController.openCenterCards(((PokerTableData) state).extraEntries, null);
		}
	}

	// Lobby events are not shown at a table.
	@Override
	public final void onArrayReceived(JSONArray array) {
	}

	@Override
	protected void goToLogin() {
		super.goToLogin();
		cardController = (GameCardControllerLieng) findViewById(R.id.gamesendcard);
		seatHolderView.setGameType("POKER");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		goToLogin();
		readIntentExtras();
		bindListeners();
	}
}
