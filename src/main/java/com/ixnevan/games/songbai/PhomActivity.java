/*
 * Drives a Phom card table screen. Server pushes arrive through onResult, onErrorResponse,
 * onSocketMessage and onServerEvent; they are read from JSON arrays by position and turned into
 * tasks posted to mainHandler in order. Table snapshots go through applyRoomState, which clears
 * and recreates the seats, lays out their cards and picks an action-control mode. Between posts,
 * several handlers block the calling thread on pauseLock with a timeout, so one task gets time to
 * run before the next ones are queued. Handlers share three fields: currentState, seatState (the
 * user's own seat, whose actionType push 12 sets and onSeatOccupied consumes) and lastHand.
 */
package com.ixnevan.games.songbai;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixnevan.customviews.BaiVietSeat;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.games.Localizer;
import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.GamePlayerData;
import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GameRoomState;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.data.SeatData;
import com.ixnevan.games.data.SeatState;
import com.ixnevan.games.songbai.phom.customviews.GameActionControlsPhom;
import com.ixnevan.games.songbai.phom.customviews.GameCardControllerPhom;
import com.ixnevan.games.songbai.phom.customviews.GameChipControllerPhom;
import com.ixnevan.games.songbai.phom.customviews.PhomSeat;
import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.api.service.ApiClient;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.RequestSender2;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Numeric modes passed to actionControls3.setMode are chosen in applyRoomState,
 * updateActionButtons, onStartGame, onSeatOccupied and onPlayersChanged.
 */
public class PhomActivity extends BaiVietActivity {

	protected GameChipControllerPhom chipController;
	/**
	 * Set only by initActionControls; goToLogin and every mode-setting method use it without a
	 * null check.
	 */
	protected GameActionControlsPhom actionControls3;
	protected GameCardControllerPhom cardController;
	/**
	 * Card from the latest type 0 push with a seated player; push 3 sends it back when it names
	 * the user, and lockTable clears it.
	 */
	protected Card lastHand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_phom);

		// goToLogin runs first because it looks up cardController and chipController and attaches
		// their listeners; an exception here is only logged and skips the remaining calls.
		try {
			goToLogin();
			readIntentData();
			bindListeners();
		} catch (Exception e) {
			Logger.error("PhomActivity", "Error@onCreate:" + e.getMessage(), e);
		}
	}

	@Override
	protected void initActionControls(GameActionControls actionControls) {
		actionControls3 = (GameActionControlsPhom) actionControls;
	}

	/**
	 * onServerEvent and push 12 read tableId from this without a null check, so onGameStateUpdate
	 * or onGameStateChanged must have set it first.
	 */
	protected GameRoomState currentState;
	/**
	 * Null when the snapshot has no own seat; onSeatOccupied dereferences it directly.
	 */
	protected SeatState seatState = null;

	@Override
	public void onGameState(GameState gameState) {
		if (gameState instanceof GameRoomState) {
			applyRoomState((GameRoomState) gameState);
		}
	}

	/**
	 * Seats are cleared and rebuilt from scratch and the mode reset to -1 before anything else, so
	 * no seat or mode from the previous state survives.
	 */
	private void applyRoomState(GameRoomState gameState) {

		showLoading();
		clearSeats();

		actionControls3.setMode(-1);

		seatState = null;
		isPlaying = gameState.isActive;
		cardController.setCenterCardVisible(isPlaying);
		alertController.fadeOutAll();

		BaseGameData baseSeatData = gameState.header;

		// Own seat data
		if (baseSeatData != null) {
			seatState = (SeatState) baseSeatData;
			// The active flag reduces to "not playing, or state 1"; for example, playing with
			// state 0 gives an inactive seat.
			PhomSeat seat = (PhomSeat) createSeat(app.getUserInfo().name, 0,
					seatState.balance, seatState.seatIndex, seatState.name, seatState.extraData,
					!isPlaying || (isPlaying && seatState.state == 1));
			seat.setDealer(seatState.alerted);
			if (seatState.alerted) {
				lockButton.setVisibility(View.VISIBLE);
			}
			try {
				// The own seat shows open cards in row 1, hand cards in row -1 and then lastCard;
				// other seats show eaten cards in row 3 instead of a hand.
				seat.addCardsToRow(seatState.openCards, 1, 3);
				seat.addCardsToRow(seatState.cards, -1, 0);
				seat.addCard(seatState.lastCard);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Ready marks are shown only between rounds.
			if (!isPlaying) {
				seat.setReady(seatState.state == 1);
			}
		}

		int i = 0;
		while (i < gameState.players.length) {
			// This local seatState shadows the field only inside the loop; after it, the name
			// again means the user's own seat.
			GamePlayerData seatState = gameState.players[i];
			if (seatState != null) {
				SeatData playerSeat = (SeatData) seatState;
				createSeat(playerSeat.id, 0, playerSeat.chips,
						playerSeat.position, playerSeat.nickname,
						playerSeat.extraData,
						!isPlaying || (isPlaying && playerSeat.state == 1));

				// This lookup relies on createSeat having stored the seat under playerSeat.id. A
				// GameException while adding cards is ignored, and the ready and dealer flags are
				// still set.
				PhomSeat seat = (PhomSeat) seats.get(playerSeat.id);
				try {
					seat.addCardsToRow(playerSeat.eatenCards, 3, 3);
					seat.addCardsToRow(playerSeat.openCards,
							1, 3);
					seat.addCard(playerSeat.lastCard);
				} catch (GameException e) {
				}
				if (!isPlaying) {
					seat.setReady(playerSeat.state == 1);
				}
				seat.setDealer(playerSeat.alerted);
			}
			i += 1;
		}

		// A non-empty message during play shows a dialog and leaves mode -1 through
		// onPlayersChanged. Otherwise the own seat drives the buttons, and an unseated user gets
		// mode 14.
		if (isPlaying && gameState.message != null
				&& gameState.message.length() > 0) {
			showNetworkDialog(gameState.message);
			onPlayersChanged(null);
		} else {
			if (seatState != null) {
				// Buttons according to player's state
				updateActionButtons(seatState.state, seatState.actionType,
						seatState.alerted);
			} else {
				// Not seated at the table
				actionControls3.setMode(14);
			}
		}

		refreshSeats();

		if (tableInfoText != null) {
			tableInfoText.setText(Localizer.getGameName(gameType,
					getApplicationContext())
					+ ": "
					+ MoneyFormat.formatAmount(gameState.betLevel));
		}

		// The seat-order button is offered only when the snapshot has no own seat.
		if (seatOrderButton != null) {
			seatOrderButton
					.setVisibility((gameState.header != null) ? View.GONE
							: View.VISIBLE);
		}
	}

	/**
	 * Animates the first card to the user's seat, with SendCardsCallback holding the full list. An
	 * empty array makes firstElement throw NoSuchElementException, which the catch swallows, so
	 * nothing is sent.
	 */
	@Override
	protected void updateSeats(Card cards[]) {

		final Vector<Card> list = new Vector<Card>();
		int i = 0;
		while (i < cards.length) {
			list.add(cards[i]);
			i += 1;
		}
		PlayerSeat seat = (PlayerSeat) seats.get(app.getUserInfo().name);
		SendCardsCallback action = new SendCardsCallback(this,
				seat, list);
		try {
			cardController.sendShowCardTo((Card) list.firstElement(),
					seats.get(app.getUserInfo().name), action,
					1, true, isResumed);
		} catch (RuntimeException e) {
		}
	}

	/**
	 * checkServerTimer is cancelled on entry and restarted on exit, even when a case fails to
	 * parse, since each case catches its own JSONException. Unlisted types do only that.
	 */
	@Override
	public void onResult(int type, BinaryMessage message) {
		if (checkServerTimer != null) {
			checkServerTimer.cancel();
		}

		switch (type) {
		case 0:
			try {
				// Type 0 is a play: index 0 is a flag, 1 the player and 2 the card. When the flag
				// is false, index 3 is shown in a dialog, and if it names the user the card is
				// sent straight back with AutoPlayCallback.
				String playerID = message.getString(1);
				if (playerID.equals(app.getUserInfo().name)) {
					mainHandler.post(new OwnPlayTask(
							this));
				}
				Card card = new Card(
						message.getJSONArray(2));
				PhomSeat seat = (PhomSeat) seats.get(playerID);
				// Apart from OwnPlayTask, which is already posted, a play from an unseated player
				// is ignored and lastHand keeps its old value.
				if (seat != null) {
					lastHand = card;
					if (!message.getBoolean(0)) {
						String str2 = message.getString(3);

						showNetworkDialog(str2);
						if (str2.equals(app.getUserInfo().name)) {
							RequestSender2
									.sendCard(new AutoPlayCallback(this),
											card);

						}
					}
					mainHandler.post(new PlayCardTask(this,
							seat, card));

					// When resumed, the calling thread waits up to 5 seconds, or until pauseLock
					// is notified, before queuing the end task.
					if (isResumed) {
						synchronized (pauseLock) {
							try {
								pauseLock.wait(5000L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					if (!message.getBoolean(0)) {
						mainHandler.post(new PlayEndTask(this));
					} else if (playerID.equals(app.getUserInfo().name)) {
						mainHandler.post(new OwnPlayEndTask(this));
					}
				}
			} catch (JSONException e) {

			}
			break;
		case 1:
			mainHandler.post(new ActionMessageTask(this, message));
			break;
		case 2:
			JSONArray dealersMap;
			try {
				// Type 2 is a deal whose six fields pass through unchanged; sessionID becomes
				// dealCardsToPlayers' zodiacId argument.
				String dealerID = message.getString(0);
				String nextPlayerID = message.getString(1);
				long dealerHeld = message.getLong(2);
				Card dealerOpenCard = new Card(
						message.getJSONArray(3));
				int sessionID = message.getInt(4);
				dealersMap = message.getJSONArray(5);
				dealCardsToPlayers(dealerID, nextPlayerID,
						dealerHeld, dealerOpenCard, sessionID, dealersMap);
			} catch (JSONException e) {
				Logger.error("PhomActivity",
						"PHM2PlayerAnBai@Error: " + e.getMessage(), e);
			}

			break;
		case 3:
			try {
				String playerID = message.getString(0);
				if (app.getUserInfo().name.equals(playerID)) {
					mainHandler.post(new OwnCardsShownTask(
							this));
				}

				JSONArray opponentOpenCards = message.getJSONArray(1);
				JSONArray myOpenCards = message.getJSONArray(2);
				String oponent = message.getString(3);

				showDealtCards(playerID, opponentOpenCards);
				showOpenedCards(playerID, myOpenCards);

				showNetworkDialog(oponent);

				// When the name at index 3 is the user, the card kept in lastHand is sent with
				// NextAutoPlayCallback.
				final String nextPlayerID = message.getString(3);
				showNetworkDialog(nextPlayerID);
				if (nextPlayerID.equals(app.getUserInfo().name)) {
					RequestSender2.sendCard(new NextAutoPlayCallback(
							this), lastHand);
				}
				mainHandler.post(new CardsShownEndTask(this));
			} catch (JSONException e) {
				Logger.error("PhomActivity", "Error:" + e.getMessage(),
						e);
			}
			break;
		case 4:
			try {

				// Dealt and opened cards are posted before PickedCardTask, so on the main thread
				// they run first.
				showLoading();

				String player = message.getString(0);
				JSONArray opponentOpenCards = message.getJSONArray(1);

				JSONArray myOpenCards = message.getJSONArray(2);
				Card pickedCard = new Card(
						message.getJSONArray(3));

				showDealtCards(player, opponentOpenCards);
				showOpenedCards(player, myOpenCards);

				mainHandler.post(new PickedCardTask(this, player,
						pickedCard));
			} catch (JSONException e) {
				Logger.error("PhomActivity", "Error:" + e.getMessage(),
						e);
			}

			break;
		case 7:
			try {
				showLoading();
				JSONArray dealer = null;
				// Messages with four or more fields carry the array at index 3; shorter ones carry
				// it at index 1 and also end play. For example, a 2-field message sets isPlaying
				// to false.
				if (message.data.length() >= 4) {
					dealer = message.getJSONArray(3);
				} else {
					dealer = message.getJSONArray(1);
					isPlaying = false;
				}
				mainHandler.post(new GameResultTask(
						this, message, dealer));
				// This one-second wait happens whether or not the activity is resumed, spacing
				// GameResultTask from GameResultEndTask.
				synchronized (pauseLock) {
					try {
						pauseLock.wait(1000L);
					} catch (InterruptedException e) {
						Logger.error("PhomActivity",
								"Error:" + e.getMessage(), e);
					}
				}
				mainHandler.post(new GameResultEndTask(this,
						message, dealer));
			} catch (JSONException e) {
				Logger.error("PhomActivity", "Error:" + e.getMessage(),
						e);
			}
			break;
		case 10:
			try {
				showHistory(message);
			} catch (JSONException e) {
				Logger.error("PhomActivity", "Error:" + e.getMessage(),
						e);
			}
			break;
		case 12:
			try {
				String player = message.getString(0);
				// currentState must already be set, since it is read without a null check. Only
				// the room owner's status is stored, handed to the main thread as every other push
				// is: after the tasks posted before it (a new table state, the turn's
				// onSeatOccupied, which would reset it) and before the draw's PickedCardTask.
				if (currentState.tableId.equals(player)) {
					final int actionType = message.getInt(1);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							seatState.actionType = actionType;
						}
					});
				}
			} catch (JSONException e) {
				Logger.error("PhomActivity", "Error:" + e.getMessage(),
						e);
			}
			break;
		}

		if (checkServerTimer != null) {
			checkServerTimer.start();
		}
	}

	/**
	 * State 1 while playing maps the action type 0 to 10 (and shows the indicator), 1 to 11 and 2
	 * to 12; any other type keeps the current mode. State 1 between rounds gives 8. State 0 gives
	 * -1 while playing, otherwise 13 when alerted and 9 when not. Any other state changes nothing.
	 */
	public void updateActionButtons(int state, int typeOfAction, boolean alerted) {

		if (state == 1) {
			if (isPlaying) {
				if (typeOfAction == 0) {
					actionControls3.setMode(10);
					cardController.setIndicatorVisible(true);
				} else if (typeOfAction == 1) {
					actionControls3.setMode(11);
				} else if (typeOfAction == 2) {
					actionControls3.setMode(12);
				}
			} else {
				actionControls3.setMode(8);
			}
		} else if (state == 0) {
			if (isPlaying) {
				actionControls3.setMode(-1);
			} else {
				if (alerted) {
					actionControls3.setMode(13);
				} else {
					actionControls3.setMode(9);
				}
			}
		}
	}

	/**
	 * DealtCardsTask is posted only for a seated player; showOpenedCards below posts
	 * unconditionally.
	 */
	private void showDealtCards(String playerID, JSONArray opponentCards) {
		PhomSeat opponentSeat = (PhomSeat) seats.get(playerID);
		if (opponentSeat != null) {
			mainHandler.post(new DealtCardsTask(this, opponentCards,
					playerID, opponentSeat));
		}
	}

	private void showOpenedCards(String playerID, JSONArray myOpenCards) {
		mainHandler.post(new OpenedCardsTask(this, playerID, myOpenCards));
	}

	/**
	 * Push 8 passes only the array at index 0, which onPlayerShown reads as one card.
	 */
	@Override
	public void onErrorResponse(BinaryMessage responseData) {
		// The game pushes that onResult leaves: the deal (5), a card played to win (6), a card
		// shown (8), the turn after a round (9) and the end of the round (11).
		try {
			switch (responseData.code) {
			case 5:
				onPlayerDealt(responseData.data);
				break;
			case 6:
				onCardPlayed(responseData.data);
				break;
			case 8:
				onPlayerShown(responseData.getJSONArray(0));
				break;
			case 9:
				onPlayerTurn(responseData.data);
				break;
			case 11:
				onRoundEnd(responseData.data);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			Logger.error("PhomActivity", "Error:" + e.getMessage(), e);
		}
	}

	@Override
	public void onArrayReceived(JSONArray data) {

	}

	// Handling server response

	@Override
	public void onSocketMessage(ServerResponse message) throws JSONException {
		// Only the PHOM_ACTION and PHOM_STATE commands are handled. PHOM_ACTION 3 answers the
		// user's own show, with opponent open cards, own open cards and the turn player at ok[0],
		// ok[1] and ok[2].
		if (StringUtils.isEqual(message.command,
				Commands.PHOM_ACTION)) {
			switch (message.code) {
			case 3:
				JSONArray data = message.getJSONArray("ok");
				String id = app.getUserInfo().name;
				mainHandler.post(new OwnCardsResponseTask(this));

				JSONArray opponentOpenCards = data.getJSONArray(0);
				JSONArray myOpenCards = data.getJSONArray(1);
				String turnPlayer = data.getString(2);

				showDealtCards(id, opponentOpenCards);
				showOpenedCards(id, myOpenCards);
				showNetworkDialog(turnPlayer);

				mainHandler.post(new OwnCardsResponseEndTask(this));

				checkServerTimer.start();
				break;
			default:
				break;
			}
		} else if (StringUtils.isEqual(message.command,
				Commands.PHOM_STATE)) {
			switch (message.code) {
			case 3:
				mainHandler.post(new ResponseTask(this,
						message));
				break;

			case 4:
				// PHOM_STATE 4 starts a round. Seats are synced from index 2 and the table is
				// locked, clearing lastHand, before RoundStartTask. Index 0 is shown in the dialog
				// and gets OwnTurnTask when it names the user.
				JSONArray data = message.getJSONArray("ok");
				syncSeats(data.getJSONArray(2));
				lockTable();
				mainHandler.post(new RoundStartTask(this, data));
				if (isResumed) {
					synchronized (pauseLock) {
						try {
							pauseLock.wait(5000L);
						} catch (InterruptedException e) {
						}
					}
				}
				showNetworkDialog(data.getString(0));
				mainHandler.post(new RoundStartEndTask(this));
				if (app.getUserInfo().name.equals(data.getString(0))) {
					mainHandler.post(new OwnTurnTask(this));
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Posts DealStartTask, one DealCardTask per [fromId, toId, card] entry in order, then
	 * DealEndTask. While resumed it waits up to 5 seconds after the first post and 2 after the
	 * last. An id with no seat passes a null seat on unchecked, and an empty map posts only the
	 * start and end tasks.
	 */
	private void dealCardsToPlayers(final String dealerId,
			final String firstPlayerID, long dealerHeld, Card dealerOpenCard,
			int zodiacId, JSONArray dealersMap) throws JSONException {

		mainHandler.post(new DealStartTask(this, firstPlayerID, dealerId,
				dealerOpenCard, zodiacId));

		if (isResumed) {
			synchronized (pauseLock) {
				try {
					pauseLock.wait(5000L);
				} catch (InterruptedException e) {
				}
			}
		}

		int i = 0;
		while (i < dealersMap.length()) {
			JSONArray textData = dealersMap.getJSONArray(i);
			final Card card = new Card(textData.getJSONArray(2));
			PhomSeat fromSeat = (PhomSeat) seats.get(textData
					.getString(0));
			PhomSeat toSeat = (PhomSeat) seats.get(textData
					.getString(1));
			mainHandler.post(new DealCardTask(this,
					toSeat, card, fromSeat));
			i += 1;
		}

		mainHandler.post(new DealEndTask(this, firstPlayerID,
				dealerId, dealerHeld));

		if (isResumed) {

			synchronized (pauseLock) {
				try {
					pauseLock.wait(2000L);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	@Override
	protected void onServerEvent(ServerResponse roomData) throws JSONException {
		// A state that includes the user's own seat, or any while the user watches, replaces
		// currentState. Owner and room name are carried over from the old state. Otherwise the
		// previous state is applied again.
		boolean seated = seats.containsKey(app.getUserInfo().name);
		GameState gameState = GameDataFactory.createTableData(roomData.getJSONArray("ok"),
				withOwnSeat(seated), gameType);
		if (gameState.header != null || !seated) {
			gameState.tableId = currentState.tableId;
			gameState.gameType = currentState.gameType;
			currentState = (GameRoomState) gameState;
		}

		applyRoomState(currentState);

	}

	@Override
	protected void onGameStateUpdate(GameState gameState) {
		// tableId, maxSeats and gameType go to setTableConfig before the table is drawn.
		currentState = (GameRoomState) gameState;
		String ownerId = currentState.tableId;
		int roomIndex = currentState.maxSeats;
		String roomName = currentState.gameType;
		BaseGameData mySeat = currentState.header;
		setTableConfig(ownerId, roomIndex, roomName);
		applyRoomState(currentState);
	}

	/**
	 * Push 6: index 0 is the win flag, 1 the dialog text and 2 the card. This handler always
	 * waits, even when not resumed, for the resource value plus 10 ms; a value of 500 gives 510
	 * ms.
	 */
	protected void onCardPlayed(JSONArray roomData) throws JSONException {
		mainHandler.post(new CardPlayedStartTask(this));
		boolean toWin = roomData.getBoolean(0);
		String opponentID = roomData.getString(1);
		showNetworkDialog(opponentID);

		final Card card = new Card(roomData.getJSONArray(2));

		mainHandler.post(new CardPlayedTask(this, card, toWin));

		synchronized (pauseLock) {
			try {
				pauseLock.wait(getResources().getInteger(
						R.integer.phom_thoi_gian_danh_bai) + 10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Push 5 carries no dealer id, so the user's name is used. Its fields sit one position earlier
	 * than in onResult type 2: first player at 0, map at 4.
	 */
	protected void onPlayerDealt(JSONArray roomData) throws JSONException {
		mainHandler.post(new PlayerDealtStartTask(this));
		String playerID = app.getUserInfo().name;
		String firstPlayerID = roomData.getString(0);
		long dealerHeld = roomData.getLong(1);
		Card dealerCard = new Card(roomData.getJSONArray(2));
		int zodiacId = roomData.getInt(3);
		JSONArray dealersMap = roomData.getJSONArray(4);

		mainHandler.post(new PlayerDealtTask(this));

		dealCardsToPlayers(playerID, firstPlayerID, dealerHeld, dealerCard,
				zodiacId, dealersMap);

	}

	/**
	 * Waits up to 4 seconds only while resumed.
	 */
	protected void onPlayerShown(JSONArray data) {
		final Card card = new Card(data);
		mainHandler.post(new ShowCardTask(this, card));
		if (isResumed) {
			synchronized (pauseLock) {
				try {
					pauseLock.wait(4000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onGameStateChanged(GameState gameState) {
		currentState = (GameRoomState) gameState;

		super.onGameStateChanged(gameState);
	}

	/**
	 * Every player change drops the controls to mode -1 after the base update.
	 */
	@Override
	protected void onPlayersChanged(JSONArray seats) {
		super.onPlayersChanged(seats);
		actionControls3.setMode(-1);
	}

	@Override
	public void onArrayAck(JSONArray vector) throws JSONException {
		super.onArrayAck(vector);

		// Index 4 of the acknowledged array is handed to ArrayAckTask.
		String playerAction = vector.getString(4);
		mainHandler.post(new ArrayAckTask(this, playerAction));
	}

	protected void onRoundEnd(JSONArray data) {
		mainHandler.post(new PhomRoundEndTask(this, data));
	}

	protected void onPlayerTurn(JSONArray data) {
		// isPlaying is cleared at once on the calling thread, before PlayerTurnTask runs.
		isPlaying = false;
		mainHandler.post(new PlayerTurnTask(this, data));
	}

	@Override
	protected void initGame() {
		if (seats.containsKey(app.getUserInfo().name)) {
			((PlayerSeat) seats.get(app.getUserInfo().name)).resetSeat();
		}
	}

	@Override
	public void onArrayData(JSONArray message) throws JSONException {
		super.onArrayData(message);
		String str = message.getString(1);

		if (app.getUserInfo().name.equals(str)) {
			mainHandler.post(new OwnArrayDataTask(this));
		}
	}

	/**
	 * The user's seat is a PlayerSeat at index 1 on a two-seat table and 2 otherwise, ignoring
	 * seatIndex; seatCount 4 puts it at 2. Other players get a PhomSeat at the given index, and
	 * highlighted is true only when seatCount is 2.
	 */
	@Override
	protected BaiVietSeat getSeat(String playerID, int seatIndex) {
		PhomSeat seat;
		boolean kindTwo = seatCount == 2;
		if (playerID.equals(app.getUserInfo().name)) {
			seat = new PlayerSeat(getApplicationContext());
			seat.highlighted = kindTwo;
			seat.setSeatIndex(kindTwo ? 1 : 2);
			((PlayerSeat) seat).setSendCardListener(new SeatCardListener(
					this));
			((PlayerSeat) seat)
					.setActionControls(actionControls3);
		} else {
			seat = new PhomSeat(getApplicationContext());
			seat.highlighted = kindTwo;
			seat.setSeatIndex(seatIndex);
		}

		return seat;
	}

	/**
	 * cardController and chipController exist only after this runs. actionControls3 must already
	 * be set by initActionControls, since it is scaled and given a listener here.
	 */
	@Override
	protected void goToLogin() {
		super.goToLogin();

		seatHolderView.setGameType("PHOM");

		cardController = (GameCardControllerPhom) findViewById(R.id.gamesendcard);
		cardController.attachToWindow(getWindowManager());
		chipController = (GameChipControllerPhom) findViewById(R.id.gamechipcontroller);

		ViewUtils.scaleView(seatOrderButton);
		ViewUtils.scaleView(seatHolderView);

		ViewUtils.scaleView(cardController);
		ViewUtils.scaleView(seatManager.container);
		ViewUtils.scaleView(actionControls3);
		ViewUtils.scaleView((View) tableInfoText);
		ViewUtils.scaleView((ImageView) findViewById(R.id.table_img));

		// Events
		actionControls3
				.setListener(new ActionControlsListener(this));
		cardController
				.setListener(new CardControllerListener(this));
	}

	/**
	 * Only an active own seat gets mode 7; everyone else gets -1.
	 */
	@Override
	public void onStartGame() {
		cardController.setIndicatorVisible(false);

		if (seats.containsKey(app.getUserInfo().name)
				&& ((PlayerSeat) seats.get(app.getUserInfo().name)).active) {
			actionControls3.setMode(7);
		} else {
			actionControls3.setMode(-1);
		}
	}

	/**
	 * Maps actionType 0 to mode 10, 1 to 11 and anything else to 12, then resets it to 0. A later
	 * call therefore gives 10 unless push 12 sets a new value. seatState must be non-null.
	 */
	@Override
	public void onSeatOccupied(SeatGeneral player) {
		checkServerTimer.cancel();
		int mode;

		if (seatState.actionType == 0) {
			mode = 10;
		} else if (seatState.actionType == 1) {
			mode = 11;
		} else {
			mode = 12;
		}

		actionControls3.setMode(mode);
		cardController.setIndicatorVisible(true);
		seatState.actionType = 0;
	}

	/**
	 * A JSONException while sending the round-start request is ignored.
	 */
	@Override
	protected void onRoundStart() {
		try {
			ApiClient.send(new RoundStartCallback(this));
		} catch (JSONException e) {}
	}

	/**
	 * After the base lock, lastHand is null, so a push 3 before the next play sends null rather
	 * than the previous round's card.
	 */
	@Override
	protected void lockTable() {
		super.lockTable();
		lastHand = null;
		mainHandler.post(new LockTableTask(this));
	}
}
