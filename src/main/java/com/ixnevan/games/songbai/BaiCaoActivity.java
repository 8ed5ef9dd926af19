package com.ixnevan.games.songbai;

import android.os.Bundle;

import com.ixnevan.customviews.base.ActionListener;
import com.ixnevan.games.Localizer;
import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GamePlayerData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.baicao.customviews.GameActionControlsBaiCao;
import com.ixnevan.games.songbai.lieng.customviews.GameCardControllerLieng;
import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.net.api.TableApi;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;

import java.util.HashMap;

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
public class BaiCaoActivity extends BaiToActivity implements ActionListener {
	final String logTag = "BaiCaoActivity";
	GameActionControlsBaiCao controls;

	@Override
	protected int getLayoutId() {
		return R.layout.game_baicao;
	}

	@Override
	protected void initViews() {
	}

	/** The server deals once two players have chips at the table; the player's part is the buy-in. */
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
		if (isAutoStart() && state.header != null && state.maxBuyIn > 0) {
			refreshUi();
		}
	}

	/**
	 * Seats every player with the bet in front and the chips on the table; the own cards face up,
	 * the others' backs until they are opened. The controls follow the phase: the bet steps while
	 * the bets are open, selling the bank for the banker, the boxes otherwise.
	 */
	@Override
	public void onGameState(GameState state) {
		clearSeats();
		cardController.clearCenterCards();
		isPlaying = state.isActive;
		JSONObject info = extra(state.header == null ? null : state.header.extraData);
		state.betLevel = info.optLong("level", state.betLevel);
		state.minBuyIn = info.optLong("min", 0);
		state.maxBuyIn = info.optLong("max", 0);
		state.cash = info.optLong("cash", state.cash);
		state.dealer = "";
		state.maxSeats = info.optInt("seats", state.maxSeats);
		if (state.maxSeats != seatCount) {
			setTableConfig(tableId, state.maxSeats, gameType);
		}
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
		if (tableInfoText != null) {
			tableInfoText.setText(Localizer.getGameName(gameType, getApplicationContext()) + ": " + state.betLevel);
		}
		if (seatOrderButton != null) {
			seatOrderButton.setVisibility(own == null || !own.hasData ? android.view.View.VISIBLE : android.view.View.GONE);
		}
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
		if (cards != null && cards.length() > 0) {
			for (Card card : Card.parseCards(cards)) {
				seat.addCard(card, false, true);
			}
		} else if (active && info.optBoolean("dealt")) {
			for (int i = 0; i < 3; i++) {
				seat.incrementPending();
			}
		}
	}

	private static JSONObject extra(String text) {
		try {
			return text != null && text.trim().startsWith("{") ? new JSONObject(text) : new JSONObject();
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/** The result: its text is shown; the snapshot that follows opens the cards and pays. */
	@Override
	protected void handleFinishRound(BinaryMessage msg) {
		isPlaying = false;
		try {
			sendMessage(msg.getString(0));
		} catch (JSONException e) {
			Logger.error(logTag, "Error@handleFinishRound:" + e.getMessage(), e);
		}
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
	public void onSelect(int value) {
	}

	@Override
	public boolean onData(HashMap<String, Object> data) {
		return false;
	}

	// Lobby events are not shown at a table.
	@Override
	public final void onArrayReceived(JSONArray array) {
	}

	@Override
	protected void goToLogin() {
		super.goToLogin();
		cardController = (GameCardControllerLieng) findViewById(R.id.gamesendcard);
		seatHolderView.setGameType("BAICAO");
		controls = (GameActionControlsBaiCao) actionControls2;
		controls.setListener(this);
		controls.cuoc10Check.setText(getString(R.string.baicao_controls_cuoc10));
		controls.baoHiemCheck.setText(getString(R.string.baicao_controls_baohiem));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		goToLogin();
		readIntentExtras();
		bindListeners();
	}
}
