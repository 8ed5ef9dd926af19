package com.ixnevan.games.songbai;

import com.ixnevan.games.data.GameState;
import com.ixnevan.games.data.PokerTableData;
import com.ixnevan.ui.R;

/**
 * Poker (Texas hold'em) table: the betting rounds of BaiToActivity, on the Lieng table's views,
 * with two hidden cards a player and the board's cards turned up in the centre
 * (PokerTableData.extraEntries).
 */
public class PokerActivity extends SnapshotTableActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.game_lieng;
	}

	@Override
	public void onGameState(GameState state) {
		super.onGameState(state);
		if (state instanceof PokerTableData && ((PokerTableData) state).extraEntries != null) {
			cardController.openCenterCards(((PokerTableData) state).extraEntries, null);
		}
	}

	@Override
	protected void goToLogin() {
		super.goToLogin();
		seatHolderView.setGameType("POKER");
	}
}
