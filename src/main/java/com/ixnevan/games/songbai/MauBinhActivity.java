package com.ixnevan.games.songbai;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixnevan.api.service.RequestSender3;
import com.ixnevan.customviews.BaiVietSeat;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.games.Localizer;
import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.data.MauBinhTableData;
import com.ixnevan.games.data.PlayerSeatData;
import com.ixnevan.games.data.PlayerSummaryData;
import com.ixnevan.games.songbai.maubinh.customviews.GameResultAlertControllerMauBinh;
import com.ixnevan.games.songbai.maubinh.customviews.MauBinhSeat;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Mau Binh table (MAUBINH), of the Bai Viet family. Each player gets 13 cards and, within the
 * table's time, arranges them in three hands: the front of 3 cards, the middle and the back of 5,
 * each no stronger than the next. When all have arranged (or the time is over) the hands are
 * compared hand by hand with every other player and the chips settled.
 * <ul>
 * <li>The table snapshots (EVENT_GAME_UPDATE) carry the own hand in row order (front, middle,
 * back) and, for the others, whether they have arranged (rank 1).</li>
 * <li>Arranging: the own seat shows the hand face up; two tapped cards change places with
 * "Đổi chỗ", and "Xong" sends the arrangement: GAME_COMMAND 3 [[rank, suit] x 13], "ok"
 * [foul].</li>
 * <li>The result comes as GAME_COMMAND 4 [roundId, [[player, [13 cards], [front, middle, back],
 * kind, chips won, balance], ...]]: kind -1 foul (binh lủng), -2 lost every hand to someone
 * (sập hầm), 1 won every hand against everyone, 0 otherwise.</li>
 * </ul>
 */
public class MauBinhActivity extends BaiVietActivity {

	MauBinhTableData currentGame;
	GameResultAlertControllerMauBinh resultController;
	Button swapButton;
	Button submitButton;
	/** The own hand in row order: 0-2 front, 3-7 middle, 8-12 back; null when not dealt in. */
	public Card[] ownCards;
	boolean arranged;
	/** The entries of the last result shown. */
	public JSONArray lastResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.game_maubinh);
			goToLogin();
			readIntentData();
			bindListeners();
		} catch (Exception e) {
			Logger.log(getClass().getName(), "Error@onCreate:" + e.getMessage(), e);
		}
	}

	@Override
	protected final void goToLogin() {
		super.goToLogin();
		seatHolderView.setGameType("MAUBINH");
		resultController = (GameResultAlertControllerMauBinh) alertController;
		swapButton = (Button) findViewById(R.id.btn_maubinh_swap);
		submitButton = (Button) findViewById(R.id.btn_maubinh_submit);
		ViewUtils.scaleView(seatHolderView);
		ViewUtils.scaleView(seatManager.container);
	}

	@Override
	protected final void bindListeners() {
		super.bindListeners();
		swapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				swapSelected();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitArrangement();
			}
		});
	}

	/** Two tapped cards of the own hand change places (and so, possibly, rows). */
	final boolean swapSelected() {
		MauBinhSeat seat = (MauBinhSeat) seats.get(app.getUserInfo().name);
		if (seat == null || ownCards == null || arranged)
			return false;
		int[] picked = seat.takeSelectedCards();
		if (picked.length != 2)
			return false;
		Card card = ownCards[picked[0]];
		ownCards[picked[0]] = ownCards[picked[1]];
		ownCards[picked[1]] = card;
		seat.setCards(ownCards);
		return true;
	}

	/** Sends the own arrangement; the reply tells whether it is a foul. */
	final void submitArrangement() {
		if (ownCards == null || arranged)
			return;
		setArrangeControls(false);
		try {
			RequestSender3.sendCards(new ArrangeCallback(), 3, ownCards);
		} catch (JSONException e) {
			setArrangeControls(true);
		}
	}

	private void setArrangeControls(boolean visible) {
		swapButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		submitButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Reply to the arrangement: "ok" [foul]. */
	final class ArrangeCallback implements ResponseCallback {
		@Override
		public void onSuccess(ServerResponse response) throws JSONException {
			final boolean foul = response.getJSONArray("ok").getInt(0) == 1;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					arranged = true;
					MauBinhSeat seat = (MauBinhSeat) seats.get(app.getUserInfo().name);
					if (seat != null)
						seat.showStatusText(200);
					if (foul)
						showMessage(getString(R.string.maubinh_hand_invalid));
				}
			});
		}

		@Override
		public void onError(final String message, int code) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					showMessage(message);
					setArrangeControls(!arranged && ownCards != null && isPlaying);
				}
			});
		}

		@Override
		public void onGameError(String message, int code, String gameId) {
			onError(message, code);
		}
	}

	@Override
	protected final void onGameStateUpdate(GameState gameState) {
		currentGame = (MauBinhTableData) gameState;
		setTableConfig(currentGame.tableId, currentGame.maxSeats, currentGame.gameType);
		applyTableData(currentGame);
	}

	@Override
	protected final void onGameStateChanged(GameState gameState) {
		currentGame = (MauBinhTableData) gameState;
		super.onGameStateChanged(gameState);
	}

	@Override
	public final void onGameState(GameState gameState) {
		if (gameState instanceof MauBinhTableData) {
			applyTableData((MauBinhTableData) gameState);
		}
	}

	@Override
	protected final void onServerEvent(ServerResponse result) throws JSONException {
		GameState gameData = GameDataFactory.createTableData(result.getJSONArray("ok"),
				withOwnSeat(seats.containsKey(app.getUserInfo().name)), gameType);
		gameData.tableId = currentGame.tableId;
		gameData.gameType = currentGame.gameType;
		currentGame = (MauBinhTableData) gameData;
		applyTableData(currentGame);
	}

	private void applyTableData(MauBinhTableData gameData) {
		clearSeats();
		isPlaying = gameData.isActive;
		PlayerSummaryData own = (PlayerSummaryData) gameData.header;
		ownCards = null;
		arranged = false;
		// A watcher has no own entry.
		if (own != null) {
			MauBinhSeat seat = (MauBinhSeat) createSeat(app.getUserInfo().name, 0L, own.balance,
					own.seatIndex, own.name, own.extraData, true);
			if (seat != null) {
				seat.setBank(own.isWinner);
				if (isPlaying && own.cards != null && own.cards.length == 13) {
					ownCards = own.cards;
					arranged = own.rankValue == 1;
					seat.setCards(ownCards);
					seat.showStatusText(arranged ? 200 : 201);
				}
			}
		}
		if (gameData.players != null) {
			for (int i = 0; i < gameData.players.length; i++) {
				PlayerSeatData seatData = (PlayerSeatData) gameData.players[i];
				if (seatData == null)
					continue;
				MauBinhSeat seat = (MauBinhSeat) createSeat(seatData.id, 0L, seatData.chips,
						seatData.position, seatData.nickname, seatData.extraData, true);
				if (seat == null)
					continue;
				seat.setBank(seatData.seatIndex == 1);
				if (isPlaying && seatData.isReady) {
					seat.setHiddenCount(13);
					seat.showStatusText(seatData.rank == 1 ? 200 : 201);
				}
			}
		}
		setArrangeControls(ownCards != null && !arranged);
		refreshSeats();
		if (tableInfoText != null) {
			tableInfoText.setText(Localizer.getGameName(gameType, getApplicationContext()) + ": "
					+ MoneyFormat.formatAmount(gameData.betLevel));
		}
	}

	/** Shows each player's three hands face up, the chips won or lost and the special results. */
	final void showRoundResult(JSONArray entries) throws JSONException {
		lastResult = entries;
		isPlaying = false;
		ownCards = null;
		setArrangeControls(false);
		for (int i = 0; i < entries.length(); i++) {
			JSONArray entry = entries.getJSONArray(i);
			MauBinhSeat seat = (MauBinhSeat) seats.get(entry.getString(0));
			if (seat == null)
				continue;
			seat.setHiddenCount(0);
			seat.setCards(Card.parseCards(entry.getJSONArray(1)));
			seat.showStatusText(0);
			seat.setCash(entry.getLong(5));
			resultController.showMoneyAt(entry.getLong(4), seat);
			if (entry.getInt(3) != 0)
				resultController.showResult(entry.getInt(3), seat, getWindowManager());
		}
		resultController.showFinalResult();
	}

	@Override
	public final void onResult(int type, BinaryMessage message) {
		if (type != 4)
			return;
		try {
			final JSONArray entries = message.data.getJSONArray(1);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						showRoundResult(entries);
					} catch (JSONException e) {
						Logger.log("MauBinhActivity", "Error:" + e.getMessage(), e);
					}
				}
			});
		} catch (JSONException e) {
			Logger.log("MauBinhActivity", "Error:" + e.getMessage(), e);
		}
	}

	@Override
	protected final BaiVietSeat getSeat(String userId, int position) {
		MauBinhSeat seat = new MauBinhSeat(getApplicationContext());
		seat.highlighted = seatCount == 2;
		// The own seat is at the bottom (on the left at a two-seat table).
		if (userId.equals(app.getUserInfo().name)) {
			seat.setSeatIndex(seatCount == 2 ? 1 : 2);
		} else {
			seat.setSeatIndex(position);
		}
		return seat;
	}

	@Override
	protected final void updateSeats(Card[] cards) {
		MauBinhSeat seat = (MauBinhSeat) seats.get(app.getUserInfo().name);
		if (seat != null && cards != null && cards.length == 13) {
			ownCards = cards;
			seat.setCards(cards);
		}
	}

	@Override
	public final void onStartGame() {
		setArrangeControls(ownCards != null && !arranged && isPlaying);
	}

	@Override
	public final void onSeatOccupied(SeatGeneral seat) {
		onStartGame();
	}

	@Override
	protected final void onRoundStart() {
	}

	@Override
	protected final void initGame() {
	}

	@Override
	protected final void initActionControls(GameActionControls actionControls) {
	}

	@Override
	public final void onArrayReceived(JSONArray data) {
	}

	@Override
	public final void onErrorResponse(BinaryMessage resp) {
	}

	@Override
	public final void onSocketMessage(ServerResponse response) {
	}

	@Override
	public final void onArrayData(JSONArray data) throws JSONException {
	}
}
