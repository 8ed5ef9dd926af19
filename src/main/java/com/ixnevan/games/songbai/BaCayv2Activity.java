package com.ixnevan.games.songbai;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.Localizer;
import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.GamePlayerData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.bacayv2.customviews.BaCaySeat;
import com.ixnevan.games.songbai.bacayv2.customviews.GameActionControlsBaCay;
import com.ixnevan.games.songbai.baicao.customviews.TimeCounterMessage;
import com.ixnevan.net.ApiManager;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;

import java.util.ArrayList;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ba Cay table (BACAY): three cards each against the banker, on the Lieng table of the BaiTo
 * family. The player joins a round with the confirm button (action 300, the table's bet); the
 * server deals, shows the cards and settles each player with the banker. Pushes (GAME_COMMAND) by
 * code: 0 [player, state, text], 1 deal [bankerCash, [[player, cash, ring, cards], ...], change,
 * banker seat], 2 turn [player, seconds], 3 [player, bet, cash, pot], 5 finish [text, [[player,
 * cards, points, won, cash], ...], pot, [[player, multiplier], ...], count]. BaCayGaActivity
 * specialises it.
 */
public class BaCayv2Activity extends LiengActivity {
	final String logTag = "BaCayv2Activity";
	public Button actionButton;
	public TimeCounterMessage timerMessage;

	@Override
	protected void goToLogin() {
		super.goToLogin();
		seatHolderView.setGameType(getGameCode());
		actionButton = (Button) findViewById(R.id.btn_bacay_action);
		initTimerView();
		setupClickListeners();
	}

	protected String getGameCode() {
		return "BACAY";
	}

	// A user who watches gets the snapshot without an own seat.
	@Override
	protected boolean withOwnSeat(boolean seated) {
		return seated;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.game_bacay;
	}

	protected void initTimerView() {
		timerMessage = (TimeCounterMessage) findViewById(R.id.timer);
		timerMessage.setListener(null);
		actionControls2.setListener(new BaCayActionListener(this));
	}

	protected void setupClickListeners() {
		actionButton.setOnClickListener(new BaCayActionClickListener(this));
	}

	/** Joins the round: action 0 with the table's bet. */
	protected void requestRoundResult() {
		try {
			ApiManager.actionService.request(new BaCayActionCallback(this), tableId, 0, new Object[] { 0 });
		} catch (JSONException e) {
			Logger.error(logTag, "Error:" + e.getMessage(), e);
		}
	}

	protected void prepareRound() {
		mainHandler.post(new ResetBaCaySeatsTask(this));
	}

	@Override
	public void onErrorResponse(BinaryMessage msg) throws JSONException {
		onServerPush(msg);
	}

	public void onServerPush(BinaryMessage packet) throws JSONException {
		switch (packet.code) {
		case 0:
			onPlayerStateChanged(packet.getString(0), packet.getInt(1));
			break;
		case 1:
			processDealCards(packet);
			break;
		case 2:
			processPlayerTurn(packet);
			break;
		case 5:
			processRoundFinish(packet);
			break;
		}
	}

	@Override
	protected void onGameStateUpdate(GameState state) {
		// The Ba Cay tables are nine-seat rings.
		state.maxSeats = 9;
		super.onGameStateUpdate(state);
	}

	@Override
	public void onGameState(GameState state) {
		clearSeats();
		isPlaying = state.isActive;
		actionControls2.setMode(isPlaying ? 307 : 306);
		String me = app.getUserInfo().name;
		if (state.header != null) {
			BaseGameData mine = state.header;
			// the bet level comes in the rows' extra data, as at Bai Cao (a watcher has no own row)
			state.betLevel = BankTableActivity.extra(mine.extraData).optLong("level", state.betLevel);
			createSeat(me, 0, mine.lastBalance, mine.seatIndex, mine.name, mine.extraData, mine.hasData);
		}
		for (int i = 0; i < state.players.length; i++) {
			GamePlayerData player = state.players[i];
			if (player == null || player.id.equals(me)) {
				continue;
			}
			state.betLevel = BankTableActivity.extra(player.extraData).optLong("level", state.betLevel);
			createSeat(player.id, 0, player.chips, player.position, player.nickname, player.extraData,
					player.isActive);
		}
		refreshSeats();
		if (tableInfoText != null) {
			tableInfoText.setText(Localizer.getGameName(this.gameType, getApplicationContext()) + ": "
					+ MoneyFormat.formatAmount(state.betLevel));
		}
		if (seatOrderButton != null) {
			seatOrderButton.setVisibility(state.header == null ? View.VISIBLE : View.GONE);
		}
		actionButton.setVisibility(state.header != null && !isPlaying ? View.VISIBLE : View.GONE);
	}

	protected void onPlayerStateChanged(String player, int state) {
		runOnUiThread(new BaCayPlayerStateTask(this, player, state));
	}

	/** [player, seconds]: the time left to decide. */
	protected void processPlayerTurn(BinaryMessage packet) throws JSONException {
		runOnUiThread(new BaCayTurnTask(this, packet.getLong(1)));
	}

	/** Deals: every listed player gets three cards, the user's own shown face up. */
	protected void processDealCards(BinaryMessage packet) throws JSONException {
		isPlaying = true;
		ArrayList<String> players = new ArrayList<String>();
		ArrayList<Card> mine = null;
		JSONArray array = packet.getJSONArray(1);
		for (int i = 0; i < array.length(); i++) {
			JSONArray row = array.getJSONArray(i);
			players.add(row.getString(0));
			if (row.getString(0).equals(app.getUserInfo().name)) {
				mine = new ArrayList<Card>();
				for (int j = 0; j < row.getJSONArray(3).length(); j++) {
					mine.add(new Card(row.getJSONArray(3).getJSONArray(j)));
				}
			}
		}
		if (!players.isEmpty()) {
			dealCards(players, players.get(0), mine, null);
		}
	}

	/**
	 * Puts the user's cards in pendingCards and deals three cards to each player, starting with
	 * first; done is told when the deal is posted.
	 */
	protected void dealCards(ArrayList<String> players, String first, ArrayList<Card> mine, Runnable done) {
		pendingCards.clear();
		if (mine != null) {
			pendingCards.addAll(mine);
		}
		mainHandler.post(new BaCayDealTask(this, players));
		if (done != null) {
			mainHandler.post(done);
		}
	}

	protected void processRoundFinish(BinaryMessage packet) {
		runOnUiThread(new BaCayFinishTask(this, packet));
	}

	/** Rows [player, cards, points, won, cash]: each seat shows its cards, points and winnings. */
	public void showResults(JSONArray rows) throws JSONException {
		for (int i = 0; i < rows.length(); i++) {
			JSONArray row = rows.getJSONArray(i);
			SeatGeneral seat = seats.get(row.getString(0));
			if (seat == null) {
				continue;
			}
			BaCaySeat baCaySeat = (BaCaySeat) seat;
			JSONArray cards = row.getJSONArray(1);
			if (!row.getString(0).equals(app.getUserInfo().name)) {
				baCaySeat.clearCards();
				baCaySeat.resetPending();
				for (int j = 0; j < cards.length(); j++) {
					baCaySeat.addCard(new Card(cards.getJSONArray(j)), true, true);
				}
			}
			long won = row.getLong(3);
			baCaySeat.setLabelText(row.getInt(2) + " " + getString(R.string.bacay_points) + " "
					+ (won >= 0 ? "+" : "") + MoneyFormat.formatAmount(won));
			seat.setCash(row.getLong(4));
		}
	}

	/** A notice on the table (a refusal, the round's result). */
	public void showNotice(String message) {
		showMessage(message, 0);
	}

	protected void processSendGift(JSONObject body) throws JSONException {
	}

	protected void onPlayerLeft(String player) {
		removePlayer(player);
	}

	public void resetBaCaySeats() {
		Enumeration<SeatGeneral> elements = seats.elements();
		while (elements.hasMoreElements()) {
			((BaCaySeat) elements.nextElement()).reset();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
