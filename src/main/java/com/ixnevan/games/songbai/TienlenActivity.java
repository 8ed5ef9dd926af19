/*
 * Runs a Tien Len / Big Two card table screen, turning server data into seats, dealt and played
 * cards, and the state of the action button bar. Table snapshots (onGameStateUpdate, onGameState,
 * onServerEvent and onResult codes 5 and 10) all end in applyTableData, which rebuilds every seat
 * and control from one BigTwoTableData. Move and round messages are broken into Task objects
 * posted to mainHandler, so they run one after another in posting order. Some handlers block on
 * pauseLock between posts for a bounded time. The handlers share currentGame, isPlaying,
 * playedHands with handIndex, and lastActionTime.
 */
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

/**
 * Every table change goes through createSeat and the seats map keyed by user id, and most visible
 * work is posted to mainHandler.
 */
public class TienlenActivity extends BaiVietActivity {

	/**
	 * Last table state applied; loadTableData copies its tableId and gameType into each new state
	 * that replaces it.
	 */
	BigTwoTableData currentGame;
	GameActionControlsTienLen actionControls4;
	GameCardControllerTienLen cardController;
	GameChipControllerTienlen chipController;
	/**
	 * Set from the state's header in applyTableData and left null when the user only watches the
	 * table.
	 */
	PlayerSummaryData myPlayer = null;
	/**
	 * Hands filled by loadHands and stepped through by showNextHand; handIndex selects the one
	 * shown.
	 */
	ArrayList<Card[]> playedHands = new ArrayList<Card[]>();
	int handIndex = 0;
	SharedPreferences prefs2;

	// minimum time between a table reset and applying new table data
	final long timeoutMillis = 3000;
	/**
	 * Stamped when a table reset (code 5) arrives; code 10 compares against it to delay new table
	 * data.
	 */
	long lastActionTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: the layout must exist before goToLogin looks views up by id, and
		// bindListeners uses actionControls4, which goToLogin assigns.
		try {
			setContentView(com.ixnevan.ui.R.layout.game_tienlen_v2);
			goToLogin();
			readIntentData();
			bindListeners();
		} catch (Exception e) {
			Logger.log(getClass().getName(), "Error@onCreate:" + e.getMessage(),
					e);
		}

	}

	// resets the turn state of every seat that is in the game
	void clearActiveSeatStates() {
		Enumeration<SeatGeneral> seatList = seats.elements();
		while (seatList.hasMoreElements()) {
			TienlenSeat seat = (TienlenSeat) seatList.nextElement();
			if (seat.active) {
				seat.setAlertText(-2);
			}
		}
	}

	@Override
	protected final void onGameStateUpdate(GameState gameState) {
		// The table id, seat maximum and game type go to setTableConfig before the view is rebuilt
		// from the same state.
		this.currentGame = (BigTwoTableData) gameState;
		String userId = currentGame.tableId;
		int tableSize = currentGame.maxSeats;
		String myName = currentGame.gameType;
		BaseGameData gameData = currentGame.header;
		setTableConfig(userId, tableSize, myName);
		applyTableData(currentGame);
	}

	/**
	 * Rebuilds the table from scratch: seats are cleared, the own seat comes from the header, then
	 * other seats come from players, and the control mode is chosen last.
	 */
	private void applyTableData(BigTwoTableData gameData) {
		showLoading();

		clearSeats();

		actionControls4.setMode(-1);
		myPlayer = null;
		isPlaying = gameData.isActive;

		cardController.clearCenterCards();

		alertController.fadeOutAll();
		if (gameData.header != null) {
			myPlayer = (PlayerSummaryData) gameData.header;
			// The avatar is active when no round is running or rankValue is 1; for example, during
			// play with rankValue 0 it shows inactive.
			PlayerSeat playerSeat = (PlayerSeat) createSeat(app.getUserInfo().name, 0L,
					myPlayer.balance, myPlayer.seatIndex, myPlayer.name, myPlayer.extraData,
					!isPlaying || (isPlaying && myPlayer.rankValue == 1));

			playerSeat.setBank(myPlayer.isWinner);

			if (myPlayer.isWinner) {
				lockButton.setVisibility(View.VISIBLE);

			}

			if (!isPlaying) {
				playerSeat.setReady(myPlayer.rankValue == 1);
			}
			playerSeat.refreshStatus(isPlaying && playerSeat.active, true);
			if (isPlaying) {
				playerSeat.addCards(myPlayer.cards);
			}
		}

		// Null entries in players are empty places and get no seat.
		for (int i = 0; i < gameData.players.length; i++) {
			if (gameData.players[i] != null) {
				PlayerSeatData seatData = (PlayerSeatData) gameData.players[i];
				createSeat(seatData.id, 0L, seatData.chips,
						seatData.position, seatData.nickname, seatData.extraData,
						!isPlaying || seatData.isReady);

				TienlenSeat playerSeat = (TienlenSeat) seats.get(seatData.id);
				// Opponents' cards show only when the state's state field is 1, and the card count
				// comes from the entry's rank field.
				playerSeat.setCardsVisible(gameData.state == 1);
				playerSeat.setCardCount(seatData.rank);
				playerSeat.setBank(seatData.seatIndex == 1);
				if (!isPlaying) {
					playerSeat.setReady(!isPlaying && seatData.isReady);
				}

				playerSeat.refreshStatus(isPlaying && playerSeat.active,
						playerSeat.playerInfo.name.equals(app.getUserInfo().name));
			}
		}

		if (isPlaying && gameData.resultEntries != null) {
			cardController.showCenterCards(gameData.resultEntries);
		}
		// With a message present the dialog is shown and onPlayersChanged(null) leaves the
		// controls at mode -1, so updateActionControls is skipped.
		if (gameData.message != null && gameData.message.length() > 0) {
			showNetworkDialog(gameData.message);
			onPlayersChanged(null);
		} else {
			// The own rankValue and isWinner pick the mode (see updateActionControls); a spectator
			// gets mode 5.
			if (myPlayer != null) {
				int position = myPlayer.rankValue;
				int score = myPlayer.wins;
				updateActionControls(position, myPlayer.isWinner);
			} else
				actionControls4.setMode(5);
		}
		refreshSeats();

		if (tableInfoText != null) {
			tableInfoText.setText(Localizer.getGameName(gameType, getApplicationContext())
					+ ": "
					+ MoneyFormat.formatAmount(gameData.betLevel));
		}
		// The seat order button is shown only while the user has no own player in the state.
		if (seatOrderButton != null) {
			seatOrderButton.setVisibility(gameData.header != null ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Reads the "ok" array: entry 2 is the seat list and entry 0 the player named next. The wait
	 * lets the deal animation finish (or 5 s pass) before the finish and turn steps are queued.
	 * The wait blocks the calling thread, so this cannot run on mainHandler's own thread without
	 * stalling the posted deal.
	 */
	void handleGameStart(ServerResponse response) throws JSONException {
		JSONArray data = response.getJSONArray("ok");
		syncSeats(data.getJSONArray(2));
		lockTable();
		mainHandler.post(new StartDealTask(this, data));
		synchronized (pauseLock) {
			try {
				pauseLock.wait(5000L);
			} catch (InterruptedException e) {
			}
		}
		mainHandler.post(new StartDealDoneTask(this));
		postNextTurn(data.getString(0));
		mainHandler.post(new StartTurnTask(this));
	}

	/**
	 * The player whose turn comes next (pendingSeatId) is named on the main thread, after the steps
	 * of the move posted before it: named at once, a next-turn step still waiting from an earlier move
	 * gave the turn ahead of them, and the user's own play's step then turned his controls off.
	 */
	final void postNextTurn(final String playerId) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				showNetworkDialog(playerId);
			}
		});
	}

	void postRoundResult(JSONArray data) {
		mainHandler.post(new RoundResultTask(this, data));
	}

	/**
	 * Entry 0 marks the user as out, entry 1 holds the played cards and entry 2 the next player.
	 * For a seven-entry array the big flag is read from entry 6; for a five-entry array it is read
	 * from entry 4.
	 */
	void handleOwnPlay(JSONArray data) throws JSONException {
		mainHandler.post(new OwnPlayStartTask(this));
		boolean isOut = data.getBoolean(0);
		postNextTurn(data.getString(2));
		Card[] cards = Card.parseCards(data.getJSONArray(1));
		PlayerSeat seat = (PlayerSeat) seats.get(app.getUserInfo().name);
		boolean isBig = data.length() > 5 ? data.getBoolean(6) : data.getBoolean(4);
		mainHandler.post(new OwnCardsPlayedTask(this, seat, cards, data));
		if (isOut) {
			mainHandler.post(new OwnPlayerOutTask(this, data, seat));
		}
		mainHandler.post(new OwnPlayClearTask(this, seat));
		// The final turn step runs one second after the clear step is queued, giving the played
		// cards time on screen.
		mainHandler.postDelayed(new OwnNextTurnTask(this, isBig), 1000L);
	}

	/**
	 * Queues the given message through postNextTurn, then a pass step for the seat of userId.
	 */
	final void showSeatMessage(String userId, String message,
			boolean isPrivate) {
		postNextTurn(message);
		TienlenSeat seat = (TienlenSeat) seats.get(userId);
		mainHandler.post(new SeatPassTask(this, seat, isPrivate));
	}

	/**
	 * The index restarts at 0 and the hands held are dropped before the new ones are added.
	 */
	void loadHands(JSONArray data) throws JSONException {
		handIndex = 0;
		playedHands.clear();
		for (int i = 0; i < data.length(); i++) {
			Card[] hand = Card.parseCards(data.getJSONArray(i));
			playedHands.add(hand);
		}
		// The first hand is shown only when hands arrived and the user has a seat.
		if (playedHands.size() > 0 && seats.containsKey(app.getUserInfo().name)) {
			PlayerSeat seat = (PlayerSeat) seats.get(app.getUserInfo().name);
			mainHandler.post(new ShowHandTask(this, seat));
		}
	}

	void handleOwnMessage(JSONArray data) throws JSONException {
		// Entry 0 is the message and entry 1 the private flag; clearing the hands afterwards makes
		// showNextHand return false until loadHands runs again.
		showSeatMessage(app.getUserInfo().name, data.getString(0), data.getBoolean(1));
		playedHands.clear();
	}

	void finishRound(JSONArray data) {
		// isPlaying drops at once on the calling thread, before the end-of-round step runs.
		isPlaying = false;
		mainHandler.post(new RoundEndTask(this, data));
	}

	// cycles handIndex through playedHands and shows the selected hand
	boolean showNextHand() {
		boolean shown = false;
		if (playedHands.size() > 0 && seats.containsKey(app.getUserInfo().name)) {
			// The index moves before showing, so the first call after loadHands selects index 1.
			// With 3 hands and handIndex 2 it becomes 3 and wraps to 0.
			handIndex++;
			if (handIndex >= playedHands.size()) {
				handIndex = 0;
			}
			PlayerSeat seat = (PlayerSeat) seats.get(app.getUserInfo().name);
			mainHandler.post(new ShowNextHandTask(this, seat));
			shown = true;
		}
		return shown;
	}

	@Override
	protected final BaiVietSeat getSeat(String userId, int position) {
		BaiVietSeat seat;
		// Only the user's own seat gets the action controls and send-card listener. At a two-seat
		// table it is highlighted with seat index 1; otherwise it gets index 2.
		if (userId.equals(app.getUserInfo().name)) {
			seat = new PlayerSeat(getApplicationContext());
			seat.highlighted = seatCount == 2;
			seat.setSeatIndex(seatCount == 2 ? 1 : 2);
			((PlayerSeat) seat).setActionControls(actionControls4);
			((PlayerSeat) seat).setSendCardListener(new ActionButtonListener(this));
			((PlayerSeat) seat).setSortMode(!gameType
					.equals("BIG2") ? 1 : 0);

		} else {
			seat = new TienlenSeat(getApplicationContext());
			seat.highlighted = seatCount == 2;
			((TienlenSeat) seat).setSeatIndex(position);
		}
		return seat;
	}

	@Override
	protected final void goToLogin() {
		// The superclass sets up shared views first; the controllers found here are then scaled
		// with the rest of the table.
		super.goToLogin();
		seatHolderView.setGameType("TIENLEN_NAM");

		cardController = (GameCardControllerTienLen) findViewById(com.ixnevan.ui.R.id.gamesendcard);

		cardController.attachToWindow(getWindowManager());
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
	protected final void bindListeners() {
		super.bindListeners();
		// Relies on goToLogin having assigned actionControls4.
		actionControls4.setListener(new ActionButtonListener(this));
	}

	@Override
	public final void onSeatOccupied(SeatGeneral seat_) {
		// Taking a seat stops the server check timer and switches the controls to mode 4.
		checkServerTimer.cancel();
		actionControls4.setMode(4);
	}

	@Override
	protected final SeatGeneral createSeat(String userId, long userNo,
			long chips, int position, String displayName, String itemJson,
			boolean isShowAvatar) {
		SeatGeneral seat_;
		Logger.log("TienLenActivity", "AddPlayer in TienLenActivity");
		int realPosition;
		// The first seat placed is drawn at position 0. Later seats are placed relative to the
		// user's seat, or, for a spectator, relative to whichever seat the map enumerates first.
		if (seats.isEmpty()) {
			realPosition = 0;
		} else {
			if (seats.containsKey(app.getUserInfo().name)) {
				realPosition = relativeSeatPosition(seats.get(app.getUserInfo().name), position);
			} else {
				realPosition = relativeSeatPosition((SeatGeneral) seats.elements().nextElement(),
						position);
			}
		}
		BaiVietSeat seat = getSeat(userId, realPosition);
		// A server position at or beyond seatCount yields null, and the seat built by getSeat is
		// discarded.
		if (seat == null || position >= seatCount) {
		   return null;
		}
		   
		seat.setClickCallback(seatActionListener);
		seat.setGiftClickListener(new SeatSelectListener(this, seat));
		// Keeps the raw server position, while realPosition is the on-screen place.
		seat.pendingValue = position;

		seat.bindPlayer(
				new SyncRecord(userId, chips, displayName),
				userId.equals(app.getUserInfo().name));

		// A gift item that fails to parse is only printed; the seat is still added without it.
		try {
			 seat.setGiftItem(new ShopItem(new JSONObject(itemJson)), getWindowManager());
		} catch (JSONException e) {
			e.printStackTrace();			
		}
		seat.setActive(isShowAvatar);

		seat.addObserver(seatObserver);

		// A second seat for the same user id replaces the first in the map.
		seats.put(userId, seat);
		seatHolderView.removeSeat(realPosition);
		// When the seat manager refuses the seat, onTableChanged is called with whether the user
		// is seated.
		if (!seatManager.addSeat(seat)) {
			onTableChanged(gameType, tableId, seats
					.containsKey(app.getUserInfo().name));
		}
		ViewUtils.scaleView(seat);

		seat.refreshStatus(isPlaying && seat.active, seat.playerInfo.name.equals(app.getUserInfo().name));
		seat_= seat;
		return seat_;
	}

	@Override
	protected final void updateSeats(Card[] cards) {

		// Only the first card is sent directly; the callback gets the whole list. With an empty
		// array firstElement throws, the catch swallows it, and nothing is dealt.
		final Vector<Card> vList = new Vector<Card>();
		for (int i = 0; i < cards.length; i++) {
			vList.add(cards[i]);
		}

		SeatGeneral seat = seats.get(app.getUserInfo().name);
		final PlayerSeat ps = (PlayerSeat) seat;
		DealNextCardCallback dealCallback = new DealNextCardCallback(this, ps,
				vList);

		try {
			cardController.sendShowCardTo(vList.firstElement(),
					seats.get(app.getUserInfo().name), dealCallback, 0, false,
					isResumed);
		} catch (RuntimeException e) {

		}
	}

	@Override
	public final void onResult(int arID, BinaryMessage response) {

        // The timer is paused while a message is handled and restarted at the end, except on the
        // code 5 path, which returns early.
        if(checkServerTimer !=null){
 		   checkServerTimer.cancel();
        }

		switch (arID) {
		// Another player's move: entry 0 is the seat, 1 the out flag, 2 the cards and 3 the next
		// player. The big flag is entry 7 for arrays longer than six, otherwise entry 5. For an
		// unknown seat only the start step is posted.
		case 0:
			try {
				String seatId = response.getString(0);
				mainHandler.post(new PlayTurnStartTask(this, seatId));
				TienlenSeat seat = (TienlenSeat) seats
						.get(seatId);

				if (seat != null) {
					boolean isOut = response.getBoolean(1);
					Card[] cards = Card.parseCards(response.getJSONArray(2));
					postNextTurn(response.getString(3));
					boolean isBig = response.data.length() > 6 ? response
							.getBoolean(7) : response.getBoolean(5);
					// A play by someone else drops the user's stored hands.
					playedHands.clear();
					mainHandler.post(new CardsPlayedTask(this, seat, cards, response, seatId));
					// While resumed, the remaining steps are queued up to 2 s later, or sooner if
					// pauseLock is notified, so the cards-played step can run first.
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
		// Table reset: reset, data and ready steps are queued with up to 1 s between data and
		// ready. A spectator's isPlaying is cleared before they run.
		case 5:
			try {
				showLoading();
				lastActionTime = System.currentTimeMillis();
				if (!seats.containsKey(app.getUserInfo().name)) {
					isPlaying = false;
				}
				mainHandler.post(new TableResetTask(this));
				mainHandler.post(new TableDataTask(this, response));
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
			} catch (RuntimeException e) {
				e.printStackTrace();
				return;
			}
		// Example: a reset at 1000 ms and data at 2200 ms give a difference of 1200, under 3000,
		// so a timer applies the data 1800 ms later. Otherwise the data is loaded at once and JSON
		// errors are logged.
		case 10:
			long timeDiff = System.currentTimeMillis() - lastActionTime;
			if (timeDiff < timeoutMillis) {
				new DelayedTableDataTimer(this, timeoutMillis - timeDiff, response).start();
			} else {
				try {
					loadTableData(response.data);
				} catch (JSONException e) {
					Logger.log("TienLenActivity",
							"Error:" + e.getMessage(), e);
				}
			}
			break;
		// Updates currentSeatIndex from entry 1 only when entry 0 equals the current table id.
		case 12:
			try {
				String userName = response.getString(0);
				if (currentGame.tableId.equals(userName)) {
					currentSeatIndex = response.getInt(1);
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
	public final void onGameState(GameState gameState) {
		// States of other types are ignored.
		if (gameState instanceof BigTwoTableData) {
			applyTableData((BigTwoTableData) gameState);
		}
	}

	@Override
	protected final void onServerEvent(ServerResponse result) throws JSONException {
		loadTableData(result.getJSONArray("ok"));
	}

	final void loadTableData(JSONArray data) throws JSONException {
		boolean seated = seats.containsKey(app.getUserInfo().name);
		// Whether the user is seated decides, through withOwnSeat, whether the factory builds the
		// own-player header.
		GameState gameData = GameDataFactory.createTableData(data, withOwnSeat(seated), gameType);

		// A response that contains the own player, or any while the user watches, replaces the
		// stored state, carrying over userId and myName. Otherwise the previously stored state is
		// applied again and the new data is dropped.
		if (gameData.header != null || !seated) {
			gameData.tableId = currentGame.tableId;
			gameData.gameType = currentGame.gameType;
			currentGame = (BigTwoTableData) gameData;
		}
		applyTableData(currentGame);
	}

	@Override
	protected final void onGameStateChanged(GameState gameState) {
		// The field is updated before the superclass handler runs.
		currentGame = (BigTwoTableData) gameState;
		super.onGameStateChanged(gameState);
	}

	@Override
	protected final void onPlayersChanged(JSONArray response) {
		super.onPlayersChanged(response);
		// After the superclass handles the change, the controls return to mode -1.
		actionControls4.setMode(-1);
	}

	@Override
	public final void onArrayAck(JSONArray offset) throws JSONException {
		super.onArrayAck(offset);
		// Entry 4 of the acknowledgement carries the chip amount shown by the posted step.
		String chipString = offset.getString(4);
		mainHandler.post(new ChipUpdateTask(this, chipString));
	}

	@Override
	public final void onArrayPush(JSONArray response) throws JSONException {
		super.onArrayPush(response);
		mainHandler.post(new RefreshControlsTask(this));
	}

	@Override
	public final void onStartGame() {
		// Mode 3 only when the user is seated and the seat reports isOpened; otherwise mode 5.
		if (seats.containsKey(app.getUserInfo().name)
				&& ((PlayerSeat) seats
						.get(app.getUserInfo().name)).isOpened()) {
			actionControls4
					.setMode(3);
		} else {
			actionControls4
					.setMode(5);
		}
	}

	/**
	 * Maps an action code and the playing flag to a mode. Action 1 gives 4 while playing and 0
	 * otherwise. Action 0 gives -1 while playing, else 2 when registered and 1 when not. Any other
	 * action leaves the mode unchanged.
	 */
	public final void updateActionControls(int action, boolean hasResgistered) {
		if (action == 1) {
			if (isPlaying) {
				actionControls4
						.setMode(4);

			} else {
				actionControls4
						.setMode(0);
			}
		} else if (action == 0) {
			if (isPlaying) {
				actionControls4
						.setMode(-1);
			} else {
				if (hasResgistered) {
					actionControls4
							.setMode(2);
				} else {
					actionControls4
							.setMode(1);
				}
			}
		}
	}
	
	/**
	 * The activity does nothing for these four callbacks.
	 */
	@Override
	protected final void initActionControls(GameActionControls actionControls) {
	}

	@Override
	public final void onArrayReceived(JSONArray rPData) {
		
	}

	@Override
	public final void onErrorResponse(BinaryMessage resp) {
	}

	@Override
	public final void onSocketMessage(ServerResponse response) {
	}

	@Override
	protected final void initGame() {
		try {
			// Sends the join request with code 1 and the game type; a JSONException is swallowed
			// and no request goes out.
			RequestSender3.send(new JoinGameListener(this), 1, gameType);
		} catch (JSONException e) {
		}
	}

	@Override
	protected final void onRoundStart() {
        try {
			// Asks for table info at round start, and a JSONException is dropped.
			ApiClient.request(new TableInfoListener(this));
		} catch (JSONException e) {
        }
	}

	@Override
	protected final void lockTable() {
		super.lockTable();
		// The round preparation step is queued after the superclass has locked the table.
		mainHandler.post(new PrepareRoundTask(this));
	}

	@Override
	public final void onArrayData(JSONArray response) throws JSONException {
		// A nonzero code in entry 0 sets isVideo, and only the status step is posted; code 0 also
		// queues the detail step.
		int responseCode = response.getInt(0);
		boolean isVideo = responseCode != 0;
		mainHandler.post(new ResultStatusTask(this, isVideo, response));
		if (!isVideo) {
			mainHandler.post(new ResultDetailTask(this, response));
		}
	}

}
