package com.ixnevan.games.songbai;

import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.GamePlayerData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.chuong.customviews.ChuongSeat;
import com.ixnevan.games.songbai.chuong.customviews.GameActionControlsChuong;
import com.ixnevan.net.api.TableApi;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chuong table: the players bet against the house, which holds the bank, on the Lieng table's
 * views (ChuongTableData; the rows' extra data carry the bets, the bank and whether the cards
 * are open, the own row's also the seats, the bet level, the last round's bet and the buy-in
 * limits). While the bets are open the player picks bet levels (one, ten, fifty or a hundred
 * bets) or repeats or doubles the last round's bet; once the three cards are dealt he may open
 * them; the house settles by the cards' points.
 * <p>
 * Requests (TableApi.sendAction, PLAY_COMMAND): 1 buy-in; the controls' codes plus 10: 10
 * pre-bet, 11 double, 12-15 a bet level (its chips), 25 open all.
 */
public class ChuongActivity extends BankTableActivity {
	GameActionControlsChuong controls;

	@Override
	protected int getLayoutId() {
		return R.layout.game_chuong;
	}

	/**
	 * Seats every player with the bet in front and the chips on the table, the cards that are
	 * open face up and the others' backs. The controls follow the phase: the bets while they are
	 * open, open-all once the own cards are dealt and closed.
	 */
	@Override
	public void onGameState(GameState state) {
		JSONObject info = clearTable(state);
		BaseGameData own = state.header;
		if (own != null && own.hasData) {
			seat(app.getUserInfo().name, own.seatIndex, own.name, own.balance, true, own.cards, info);
		}
		for (GamePlayerData player : state.players) {
			if (player != null) {
				ChuongSeat seat = seat(player.id, player.position, player.nickname, player.chips, player.isActive,
						player.cards, extra(player.extraData));
				if (seat != null && player.note.length() > 0) {
					seat.setLabelText(player.note);
				}
			}
		}
		refreshSeats();
		controls.setBaseBet(state.betLevel);
		if (own == null || !own.hasData) {
			controls.setMode(-1);
		} else if (info.optBoolean("betting") && !info.optBoolean("banker")) {
			controls.setMode(0);
			controls.updateButtonStates(true, own.balance - info.optLong("bet"), info.optLong("bet"), own.balance,
					info.optLong("prebet"));
		} else if (state.isActive && info.optBoolean("dealt") && !info.optBoolean("opened")) {
			controls.setMode(2);
		} else {
			controls.setMode(1);
		}
		showTableInfo(state, own);
	}

	/** One seat from its row: the bet, the house's mark, the cards or their backs. */
	private ChuongSeat seat(String id, int position, String name, long chips, boolean active, Card[] cards,
			JSONObject info) {
		ChuongSeat seat = (ChuongSeat) createSeat(id, info.optLong("bet"), chips, position, name, "", active);
		if (seat == null) {
			return null;
		}
		if (info.optBoolean("house")) {
			seat.setServerVisible(true);
		}
		addCards(seat, cards, active, info);
		return seat;
	}

	@Override
	public boolean onAction(int action, long value) {
		if (action < 0 || action > 5 && action != 15) {
			return false;
		}
		try {
			TableApi.sendAction(serverListener, gameType, action + 10, value);
		} catch (JSONException e) {
			Logger.error(logTag, "Error@onAction:" + e.getMessage(), e);
		}
		return true;
	}

	@Override
	protected void goToLogin() {
		super.goToLogin();
		seatHolderView.setGameType("CHUONG");
		controls = (GameActionControlsChuong) actionControls2;
		controls.setListener(this);
		controls.preBetButton.setText(getString(R.string.chuong_controls_prebet));
		controls.bet2xButton.setText(getString(R.string.chuong_controls_bet2x));
		controls.openAllButton.setText(getString(R.string.chuong_controls_open_all));
	}
}
