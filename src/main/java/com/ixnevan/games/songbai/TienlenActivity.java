package com.ixnevan.games.songbai;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.ixnevan.customviews.BaiVietSeat;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.games.Localizer;
import com.ixnevan.games.data.BigTwoTableData;
import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.data.PlayerSeatData;
import com.ixnevan.games.data.PlayerSummaryData;
import com.ixnevan.games.songbai.tienlen.customviews.GameActionControlsTienLen;
import com.ixnevan.games.songbai.tienlen.customviews.GameCardControllerTienLen;
import com.ixnevan.games.songbai.tienlen.customviews.GameChatControllerTienlen;
import com.ixnevan.games.songbai.tienlen.customviews.GameChipControllerTienlen;
import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;
import com.ixnevan.games.songbai.tienlen.customviews.TienlenSeat;
import com.ixnevan.api.service.ApiClient;
import com.ixnevan.api.service.RequestSender3;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.Card;
import com.ixnevan.object.ShopItem;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TienlenActivity extends BaiVietActivity {

	BigTwoTableData currentGame;
	GameActionControlsTienLen actionControls4;
	GameCardControllerTienLen cardController;
	GameChipControllerTienlen chipController;
	PlayerSummaryData myPlayer = null;
	ArrayList<Card[]> playedHands = new ArrayList<Card[]>();
	int handIndex = 0;
	SharedPreferences prefs2;

	// minimum time between a table reset and applying new table data
	final long timeoutMillis = 3000;
	long lastActionTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(com.ixnevan.ui.R.layout.game_tienlen_v2);
			initViews();
			loadTable();
			initListeners();
		} catch (GameException e) {
			Logger.log(getClass().getName(), "Error@onCreate:" + e.getMessage(),
					e);
		}

	}

	// resets the turn state of every seat that is in the game
	void clearActiveSeatStates() {
		Enumeration<SeatGeneral> seatList = seats.elements();
		while (seatList.hasMoreElements()) {
			TienlenSeat seat = (TienlenSeat) seatList.nextElement();
			if (seat.inGame) {
				seat.setTurnState(-2);
			}
		}
	}

	@Override
	protected final void initGameState(GameState gameState) {
		this.currentGame = (BigTwoTableData) gameState;
		String userId = currentGame.userId;
		int tableSize = currentGame.tableSize;
		String myName = currentGame.myName;
		BaseGameData gameData = currentGame.ownPlayer;
		setTableInfo(userId, tableSize, myName);
		applyTableData(currentGame);
	}

	private void applyTableData(BigTwoTableData gameData) {
		resetTimers();

		resetTable();

		actionControls4.setControlType(-1);
		myPlayer = null;
		isPlaying = gameData.playing;

		cardController.clearCards();

		alertController.clear();
		// The own player is added first. addPlayer places every later seat relative to the current
		// user's seat, falling back to an arbitrary existing seat.
		if (gameData.ownPlayer != null) {
			myPlayer = (PlayerSummaryData) gameData.ownPlayer;
			PlayerSeat playerSeat = (PlayerSeat) addPlayer(app.getCurrentUser().userId, 0L,
					myPlayer.chips, myPlayer.position, myPlayer.displayName, myPlayer.itemJson,
					!isPlaying || (isPlaying && myPlayer.readyState == 1));

			playerSeat.setOwner(myPlayer.isOwner);

			if (myPlayer.isOwner) {
				lockButton.setVisibility(View.VISIBLE);

			}

			if (!isPlaying) {
				playerSeat.setReady(myPlayer.readyState == 1);
			}
			// Cards are face-up only while playing and seated in the round.
			playerSeat.showCards(isPlaying && playerSeat.inGame, true);
			if (isPlaying) {
				playerSeat.setHand(myPlayer.hand);
			}
		}

		for (int i = 0; i < gameData.players.length; i++) {
			if (gameData.players[i] != null) {
				PlayerSeatData seatData = (PlayerSeatData) gameData.players[i];
				addPlayer(seatData.userId, 0L, seatData.chips,
						seatData.position, seatData.displayName, seatData.itemJson,
						!isPlaying || (seatData.readyState == 1));

				TienlenSeat playerSeat = (TienlenSeat) seats.get(seatData.userId);
				playerSeat.setGameStarted(gameData.gameStarted == 1);
				playerSeat.setCardCount(seatData.cardCount);
				playerSeat.setOwner(seatData.isOwner);
				if (!isPlaying) {
					playerSeat.setReady(!isPlaying && seatData.readyState == 1);
				}

				playerSeat.showCards(isPlaying && playerSeat.inGame,
						playerSeat.userRecord.userId.equals(app.getCurrentUser().userId));
			}
		}

		if (isPlaying && gameData.tableCards != null) {
			cardController.showTableCards(gameData.tableCards);
		}
		// Without turn info, the controls follow the own ready state. Spectators get control type
		// 5.
		if (gameData.turnInfo != null && gameData.turnInfo.length() > 0) {
			showStatus(gameData.turnInfo);
			handleTurnData(gameData.turnData);
		} else {
			if (myPlayer != null) {
				int position = myPlayer.readyState;
				int score = myPlayer.score;
				updateActionControls(position, myPlayer.isOwner);
			} else
				actionControls4.setControlType(5);
		}
		refreshLayout();

		if (tableInfoText != null) {
			tableInfoText.setText(Localizer.getGameName(gameType, getApplicationContext())
					+ ": "
					+ MoneyFormat.formatAmount(gameData.betAmount));
		}
		if (seatOrderButton != null) {
			// The seat-order button is shown only to spectators.
			seatOrderButton.setVisibility(gameData.ownPlayer != null ? View.GONE : View.VISIBLE);
		}
	}

	void handleGameStart(ServerResponse response) throws JSONException {
		JSONArray data = response.getJSONArray("ok");
		applyStartData(data.getJSONArray(2));
		prepareRound();
		mainHandler.post(new StartDealTask(this, data));
		// Pauses this thread for at most 5 s so the deal-done and turn tasks queue after the deal.
		// Running this on the main thread would stall the handler that runs the posted deal task.
		synchronized (pauseLock) {
			try {
				pauseLock.wait(5000L);
			} catch (InterruptedException e) {
			}
		}
		mainHandler.post(new StartDealDoneTask(this));
		showStatus(data.getString(0));
		mainHandler.post(new StartTurnTask(this));
	}

	void postRoundResult(JSONArray data) {
		mainHandler.post(new RoundResultTask(this, data));
	}

	void handleOwnPlay(JSONArray data) throws JSONException {
		mainHandler.post(new OwnPlayStartTask(this));
		boolean isOut = data.getBoolean(0);
		showStatus(data.getString(2));
		Card[] cards = Card.parseCards(data.getJSONArray(1));
		PlayerSeat seat = (PlayerSeat) seats.get(app.getCurrentUser().userId);
		boolean isBig = data.length() > 5 ? data.getBoolean(6) : data.getBoolean(4);
		mainHandler.post(new OwnCardsPlayedTask(this, seat, cards, data));
		if (isOut) {
			mainHandler.post(new OwnPlayerOutTask(this, data, seat));
		}
		mainHandler.post(new OwnPlayClearTask(this, seat));
		// Tasks run on the main handler in posting order. The next turn follows the clear after 1
		// s.
		mainHandler.postDelayed(new OwnNextTurnTask(this, isBig), 1000L);
	}

	final void showSeatMessage(String userId, String message,
			boolean isPrivate) {
		showStatus(message);
		TienlenSeat seat = (TienlenSeat) seats.get(userId);
		mainHandler.post(new SeatMessageTask(this, seat, isPrivate));
	}

	/**
	 * Appends without clearing. Hands stay until a played turn or an own message clears them.
	 */
	void loadHands(JSONArray data) throws JSONException {
		handIndex = 0;
		for (int i = 0; i < data.length(); i++) {
			Card[] hand = Card.parseCards(data.getJSONArray(i));
			playedHands.add(hand);
		}
		if (playedHands.size() > 0 && seats.containsKey(app.getCurrentUser().userId)) {
			PlayerSeat seat = (PlayerSeat) seats.get(app.getCurrentUser().userId);
			mainHandler.post(new ShowHandTask(this, seat));
		}
	}

	void handleOwnMessage(JSONArray data) throws JSONException {
		showSeatMessage(app.getCurrentUser().userId, data.getString(0), data.getBoolean(1));
		playedHands.clear();
	}

	void finishRound(JSONArray data) {
		isPlaying = false;
		mainHandler.post(new RoundEndTask(this, data));
	}

	// cycles handIndex through playedHands and shows the selected hand
	boolean showNextHand() {
		boolean shown = false;
		if (playedHands.size() > 0 && seats.containsKey(app.getCurrentUser().userId)) {
			handIndex++;
			if (handIndex >= playedHands.size()) {
				handIndex = 0;
			}
			PlayerSeat seat = (PlayerSeat) seats.get(app.getCurrentUser().userId);
			mainHandler.post(new ShowNextHandTask(this, seat));
			shown = true;
		}
		return shown;
	}

	@Override
	protected final BaiVietSeat createSeat(String userId, int position) {
		BaiVietSeat seat;
		if (userId.equals(app.getCurrentUser().userId)) {
			seat = new PlayerSeat(getApplicationContext());
			// The own seat uses layout 1 at two-player tables and layout 2 otherwise. Only BIG2
			// uses sort mode 0.
			seat.twoPlayerMode = tableSize == 2;
			seat.setLayoutIndex(tableSize == 2 ? 1 : 2);
			((PlayerSeat) seat).setActionControls(actionControls4);
			((PlayerSeat) seat).setSortMode(!gameType
					.equals("BIG2") ? 1 : 0);

		} else {
			seat = new TienlenSeat(getApplicationContext());
			seat.twoPlayerMode = tableSize == 2;
			((TienlenSeat) seat).setLayoutIndex(position);
		}
		return seat;
	}

	@Override
	protected final void initViews() {
		super.initViews();
		seatHolderView.setGameCode("TIENLEN_NAM");

		cardController = (GameCardControllerTienLen) findViewById(com.ixnevan.ui.R.id.gamesendcard);

		cardController.setWindowManager(getWindowManager());
		chipController = (GameChipControllerTienlen) findViewById(com.ixnevan.ui.R.id.gamegatherchip);
		actionControls4 = (GameActionControlsTienLen) findViewById(com.ixnevan.ui.R.id.gameControlsView);
		chatController = (GameChatControllerTienlen) findViewById(com.ixnevan.ui.R.id.chatcontroller);
		prefs2 = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		ViewUtils
				.scaleView(seatOrderButton);
		ViewUtils
				.scaleView(seatHolderView);
		ViewUtils.scaleView(cardController);
		ViewUtils
				.scaleView(seatManager.container);
		ViewUtils.scaleView(actionControls4);
		ViewUtils.scaleView((View) tableInfoText);
		ViewUtils.scaleView(chipController);
		ViewUtils.scaleView((ImageView) findViewById(com.ixnevan.ui.R.id.table_img));
	
	}

	@Override
	protected final void initListeners() {
		super.initListeners();
		actionControls4.setActionListener(new ActionButtonListener(this));
	}

	@Override
	public final void onSeatTurn(SeatGeneral seat_) {
		// Server checking pauses while the own turn is active.
		checkServerTimer.cancel();
		actionControls4.setControlType(4);
	}

	@Override
	protected final SeatGeneral addPlayer(String userId, long userNo,
			long chips, int position, String displayName, String itemJson,
			boolean isShowAvatar) {
		SeatGeneral seat_;
		Logger.log("TienLenActivity", "AddPlayer in TienLenActivity");
		// Position is relative to the own seat if present, otherwise to the first seat in the
		// table. The first seat ever added gets 0.
		int realPosition;
		if (seats.isEmpty()) {
			realPosition = 0;
		} else {
			if (seats.containsKey(app.getCurrentUser().userId)) {
				realPosition = relativePosition(seats.get(app.getCurrentUser().userId), position);
			} else {
				realPosition = relativePosition((SeatGeneral) seats.elements().nextElement(),
						position);
			}
		}
		BaiVietSeat seat = createSeat(userId, realPosition);
		// A position outside the table size yields null, and nothing is registered or shown.
		if (seat == null || position >= tableSize) {
		   return null;
		}
		   
		seat.setClickCallback(seatClickCallback);
		seat.setSeatListener(new SeatSelectListener(this, seat));
		seat.position = position;

		seat.setUser(
				new SyncRecord(userId, chips, displayName),
				userId.equals(app.getCurrentUser().userId));

		// A malformed item JSON leaves the seat without an item but still adds the player.
		try {
			 seat.setItem(new ShopItem(new JSONObject(itemJson)), getWindowManager());
		} catch (JSONException e) {
			e.printStackTrace();			
		}
		seat.showAvatar(isShowAvatar);

		seat.setObserver(seatObserver);

		seats.put(userId, seat);
		seatHolderView.markSeat(realPosition);
		// When the seat manager refuses the seat, all seats are rebuilt.
		if (!seatManager.addSeat(seat)) {
			refreshSeats(gameType, tableId, seats
					.containsKey(app.getCurrentUser().userId));
		}
		ViewUtils.scaleView(seat);

		seat.showCards(isPlaying && seat.inGame, seat.userRecord.userId.equals(app.getCurrentUser().userId));
		seat_= seat;
		return seat_;
	}

	@Override
	protected final void dealCards(Card[] cards) {

		// cards must hold at least one card, because firstElement throws on an empty vector. The
		// callback deals the rest from vList.
		final Vector<Card> vList = new Vector<Card>();
		for (int i = 0; i < cards.length; i++) {
			vList.add(cards[i]);
		}

		SeatGeneral seat = seats.get(app.getCurrentUser().userId);
		final PlayerSeat ps = (PlayerSeat) seat;
		DealNextCardCallback dealCallback = new DealNextCardCallback(this, ps,
				vList);

		try {
			cardController.sendCard(vList.firstElement(),
					seats.get(app.getCurrentUser().userId), dealCallback, 0, false,
					isResumed);
		} catch (GameException e) {

		}
	}

	@Override
	public final void onBinaryMessage(int arID, BinaryMessage response) {

        // The server check timer is stopped while a message is handled and started again at the
        // end, except where a case returns early.
        if(checkServerTimer !=null){
 		   checkServerTimer.cancel();
        }

		switch (arID) {
		case 0:
			try {
				String seatId = response.getString(0);
				mainHandler.post(new PlayTurnStartTask(this, seatId));
				TienlenSeat seat = (TienlenSeat) seats
						.get(seatId);

				// A turn from an unknown seat only runs the turn-start task.
				if (seat != null) {
					boolean isOut = response.getBoolean(1);
					Card[] cards = Card.parseCards(response.getJSONArray(2));
					showStatus(response.getString(3));
					// Longer messages carry the big flag at a later index.
					boolean isBig = response.data.length() > 6 ? response
							.getBoolean(7) : response.getBoolean(5);
					playedHands.clear();
					mainHandler.post(new CardsPlayedTask(this, seat, cards, response, seatId));
					// While resumed, waits up to 2 s so the played cards are shown before the out
					// and clear steps.
					if (isResumed) {
						synchronized (pauseLock) {
							try {
								pauseLock.wait(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					if (isOut) {
						mainHandler.post(new PlayerOutTask(this, response, seat));
					}
					mainHandler.post(new PlayClearTask(this));
					// The next turn starts 1 s after the clear so the played cards stay visible.
					mainHandler.postDelayed(new NextTurnTask(this, isBig), 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				showSeatMessage(response.getString(0), response.getString(1),
						response.getBoolean(2));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				resetTimers();
				// Marks the reset time that case 10 measures against.
				lastActionTime = System.currentTimeMillis();
				if (!seats.containsKey(app.getCurrentUser().userId)) {
					isPlaying = false;
				}
				mainHandler.post(new TableResetTask(this));
				mainHandler.post(new TableDataTask(this, response));
				// Holds this thread for up to 1 s before the ready step is queued behind the reset
				// and data tasks.
				synchronized (pauseLock) {
					try {
						pauseLock.wait(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				mainHandler.post(new TableReadyTask(this));
				// the server check timer is not restarted here
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		case 10:
			long timeDiff = System.currentTimeMillis() - lastActionTime;
			// Table data arriving within timeoutMillis of the last reset (case 5) is held back for
			// the rest of that window. For example, data 1200 ms after a reset waits 1800 ms more.
			// Since lastActionTime starts at 0, data before any reset applies at once.
			if (timeDiff < timeoutMillis) {
				new DelayedTableDataTimer(this, timeoutMillis - timeDiff, response).start();
			} else {
				try {
					loadTableData(response);
				} catch (JSONException e) {
					Logger.log("TienLenActivity",
							"Error:" + e.getMessage(), e);
				}
			}
			break;
		case 12:
			try {
				String userName = response.getString(0);
				// The turn option is kept only when the message names this user.
				if (currentGame.userId.equals(userName)) {
					turnOption = response.getInt(1);
				}
			} catch (JSONException e) {
				Logger.log("TienLenActivity",
						"Error:" + e.getMessage(), e);
			}
			break;
		default:
			break;
		}
	   if(checkServerTimer !=null){
		   checkServerTimer.start();
		}
	   	}

	@Override
	public final void applyGameState(GameState gameState) {
		if (gameState instanceof BigTwoTableData) {
			applyTableData((BigTwoTableData) gameState);
		}
	}

	@Override
	protected final void loadTableData(ServerResponse response) throws JSONException {
		GameState gameData = GameDataFactory.create(response.getJSONArray("ok"), true, gameType);

		// Only a response that contains the own player replaces the stored state, carrying over
		// userId and myName. Otherwise the previously stored state is applied again and the new
		// data is dropped.
		if (gameData.ownPlayer != null) {
			gameData.userId = currentGame.userId;
			gameData.myName = currentGame.myName;
			currentGame = (BigTwoTableData) gameData;
		}
		applyTableData(currentGame);
	}

	@Override
	protected final void restoreGameState(GameState gameState) {
		currentGame = (BigTwoTableData) gameState;
		super.restoreGameState(gameState);
	}

	@Override
	protected final void handleTurnData(JSONArray response) {
		super.handleTurnData(response);
		// Hides the action controls after the base class handles the turn.
		actionControls4.setControlType(-1);
	}

	@Override
	public final void handleChipUpdate(JSONArray offset) throws JSONException {
		super.handleChipUpdate(offset);
		String chipString = offset.getString(4);
		mainHandler.post(new ChipUpdateTask(this, chipString));
	}

	@Override
	public final void handleStatus(JSONArray response) throws JSONException {
		super.handleStatus(response);
		mainHandler.post(new RefreshControlsTask(this));
	}

	@Override
	public final void showWaitingControls() {
		// Control type 3 requires the own seat to be present and opened.
		if (seats.containsKey(app.getCurrentUser().userId)
				&& ((PlayerSeat) seats
						.get(app.getCurrentUser().userId)).isOpened()) {
			actionControls4
					.setControlType(3);
		} else {
			actionControls4
					.setControlType(5);
		}
	}

	/**
	 * Only actions 0 and 1 change the controls. Any other value leaves the current type, which
	 * applyTableData has just set to -1.
	 */
	public final void updateActionControls(int action, boolean hasResgistered) {
		if (action == 1) {
			if (isPlaying) {
				actionControls4
						.setControlType(4);

			} else {
				actionControls4
						.setControlType(0);
			}
		} else if (action == 0) {
			if (isPlaying) {
				actionControls4
						.setControlType(-1);
			} else {
				if (hasResgistered) {
					actionControls4
							.setControlType(2);
				} else {
					actionControls4
							.setControlType(1);
				}
			}
		}
	}
	
	@Override
	protected final void setupActionControls(GameActionControls actionControls) {
	}

	@Override
	public final void handleUpdate(JSONArray rPData) {
		
	}

	@Override
	public final void handleMessage(BinaryMessage resp) {
	}

	@Override
	protected final void handleResponse(ServerResponse response) {
	}

	@Override
	protected final void requestJoin() {
		try {
			RequestSender3.send(new JoinGameListener(this), 1, gameType);
		} catch (JSONException e) {
		}
	}

	@Override
	protected final void requestTableInfo() {
        try {
			ApiClient.request(new TableInfoListener(this));
		} catch (JSONException e) {
        }
	}

	@Override
	protected final void prepareRound() {
		super.prepareRound();
		mainHandler.post(new PrepareRoundTask(this));
	}

	@Override
	public final void handleResult(JSONArray response) throws JSONException {
		int responseCode = response.getInt(0);
		// A nonzero code takes the video path. Only code 0 also posts the detail task.
		boolean isVideo = responseCode != 0;
		mainHandler.post(new ResultStatusTask(this, isVideo, response));
		if (!isVideo) {
			mainHandler.post(new ResultDetailTask(this, response));
		}
	}

}
