package com.ixnevan.games.songbai;

import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.GamePlayerData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.baicao.customviews.GameActionControlsBaiCao;
import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.net.api.TableApi;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bai Cao table: a banker round on the Lieng table's views. Each player sets a bet against the
 * banker with the step buttons while the bets are open, then three cards are dealt and opened,
 * and the banker settles with every player by the cards' points (BaiCaoTableData; the own row's
 * and the players' extra data carry the bets, the banker, the cards and the labels; the own row's
 * also the seats, the bet level and the buy-in limits).
 * <p>
 * Requests (TableApi.sendAction, PLAY_COMMAND by type): 1 buy-in, 2 a bet step (the chips added,
 * negative to take back), 7/8 "cược 10" on/off, 9 sell the bank, 10/11 "bảo hiểm" on/off.
 */
public class BaiCaoActivity extends BankTableActivity {
	GameActionControlsBaiCao controls;

	@Override
	protected int getLayoutId() {
		return R.layout.game_baicao;
	}

	/**
	 * Seats every player with the bet in front and the chips on the table; the own cards face up,
	 * the others' backs until they are opened. The controls follow the phase: the bet steps while
	 * the bets are open, selling the bank for the banker, the boxes otherwise.
	 */
	@Override
	public void onGameState(GameState state) {
		JSONObject info = clearTable(state);
		state.betLevel = info.optLong("level", state.betLevel);
		state.dealer = "";
		BaseGameData own = state.header;
		if (own != null && own.hasData) {
			seat(app.getUserInfo().name, own.seatIndex, own.name, own.lastBalance, true, info, state);
		}
		for (GamePlayerData player : state.players) {
			if (player != null) {
				seat(player.id, player.position, player.nickname, player.chips, player.isActive,
						extra(player.extraData), state);
			}
		}
		refreshSeats();
		boolean banker = app.getUserInfo().name.equals(state.dealer);
		if (own == null || !own.hasData) {
			controls.setMode(-1);
		} else if (state.isActive && info.optBoolean("betting")) {
			controls.setMode(banker ? 1 : 0);
			controls.updateBetAmounts(state.betLevel);
			controls.updateButtonStates(own.lastBalance, info.optLong("bet"), own.lastBalance + info.optLong("bet"));
		} else {
			controls.setMode(banker && !state.isActive ? 1 : 3);
		}
		showTableInfo(state, own);
	}

	/** One seat from its row: the bet, the label, the banker's mark, the cards or their backs. */
	private void seat(String id, int position, String name, long chips, boolean active, JSONObject info,
			GameState state) {
		LiengSeat seat = (LiengSeat) createSeat(id, info.optLong("bet"), chips, position, name, "", active);
		if (seat == null) {
			return;
		}
		if (info.optBoolean("banker")) {
			state.dealer = id;
			seat.setDealer(true);
		}
		String label = info.optString("label");
		if (label.length() > 0) {
			seat.setLabelText(label);
		}
		JSONArray cards = info.optJSONArray("cards");
		addCards(seat, cards == null ? null : Card.parseCards(cards), active, info);
	}

	@Override
	public boolean onAction(int action, long value) {
		try {
			switch (action) {
				case 0:
					TableApi.sendAction(serverListener, gameType, 2, -value);
					break;
				case 1:
					TableApi.sendAction(serverListener, gameType, 2, value);
					break;
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
					TableApi.sendAction(serverListener, gameType, action, 0L);
					break;
				default:
					return false;
			}
		} catch (JSONException e) {
			Logger.error(logTag, "Error@onAction:" + e.getMessage(), e);
		}
		return true;
	}

	@Override
	protected void goToLogin() {
		super.goToLogin();
		seatHolderView.setGameType("BAICAO");
		controls = (GameActionControlsBaiCao) actionControls2;
		controls.setListener(this);
		controls.cuoc10Check.setText(getString(R.string.baicao_controls_cuoc10));
		controls.baoHiemCheck.setText(getString(R.string.baicao_controls_baohiem));
	}
}
