package com.ixnevan.games.songbac;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.SongBacSeatHolderView;
import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.games.GameActivity;
import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbac.customviews.GameActionControlsSongBac;
import com.ixnevan.games.songbac.customviews.GameChipControllerSongBac;
import com.ixnevan.games.songbac.customviews.SongbacProgressView;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the dealer games (Bau Cua, Xoc Dia, Long Ho, Baccarat): a house dealer at seat 0 and up
 * to eight players round a board of slots, betting chips while a round's betting time runs, and
 * paid from the result. One name for each part the games share:
 * <ul>
 * <li>lifecycle: onCreate sets the layout (getLayoutId), finds the views (goToLogin), binds the
 * listeners (bindListeners) and opens the table of the Intent. A table state (the open/join
 * reply, or a table event) goes to onGameState.</li>
 * <li>seats: createSeat puts a player on the board at its server seat (no rotation: seat 0, the
 * dealer's, is always at the top), isDealerSeat tells the dealer's seat; resetTable takes every
 * seat off.</li>
 * <li>the server: the game's pushes (GAME_COMMAND, by type) reach onServerPush on the network
 * thread, which may wait on waitLock between the steps of a round's end that it posts to
 * mainHandler; the animation listeners notify waitLock. Replies to requests sent with
 * serverListener reach onSocketMessage; the ROUND_COMMAND push of a change of bets
 * onBetsChanged.</li>
 * <li>the round: roundActive while betting is open, countdownView its seconds left (at its end
 * onCountdownEnd), dealerId and dealerSeat the dealer.</li>
 * </ul>
 */
public abstract class SongBacActivity extends GameActivity {

	/** Seats round the board, the dealer's included. */
	protected static final int SEAT_COUNT = 9;

	public GameActionControlsSongBac actionControls;
	public GameChipControllerSongBac chipController;
	public SongbacProgressView countdownView;
	/** The house's place on the board: lost chips go there and payouts come from there. */
	public View chipOrigin;
	/** The dealer's own buttons, when the layout has them. */
	protected View dealerPanel;

	public SongBacSeat dealerSeat;
	public String dealerId = "";
	/** True while the round takes bets. */
	public boolean roundActive = false;
	/** 9 once a table state has been applied. */
	protected int tableState = 0;
	/** The network thread waits on it between the steps of a round's end; animations notify it. */
	public final Object waitLock = new Object();

	/** The layout of the game's screen. */
	protected abstract int getLayoutId();

	/** Whether the seat is the dealer's; the game may give the seat the dealer's look. */
	protected abstract boolean isDealerSeat(SongBacSeat seat);

	/** The shown name of the slot of a bet [.., .., slotKey, ...]. */
	protected abstract String getSlotName(JSONArray bet) throws JSONException;

	/** Whether the user has bets on the board in this round. */
	protected abstract boolean hasBets();

	/** Whether the user may act on the board now. */
	protected abstract boolean canDoAction();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		goToLogin();
		bindListeners();
		readIntentData();
	}

	@Override
	protected void goToLogin() {
		super.goToLogin();
		chipController = (GameChipControllerSongBac) findViewById(R.id.chip_controller);
		countdownView = (SongbacProgressView) findViewById(R.id.countdown);
		chipOrigin = findViewById(R.id.chip_origin);
		dealerPanel = findViewById(R.id.dealer_panel);
		ViewUtils.scaleView(countdownView);
		countdownView.setFinishTask(new CountdownEndTask(this));
	}

	@Override
	protected void initActionControls(GameActionControls controls) {
		actionControls = (GameActionControlsSongBac) controls;
	}

	/**
	 * Opens the table named by the Intent (BaseActivity.openGameTable): to play (seated) or to
	 * watch.
	 */
	protected final void readIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		GameState state = (GameState) bundle.getSerializable("com.iwin.games.data.tabledata.id");
		boolean toPlay = bundle.getBoolean("com.iwin.games.data.toplay.id", false);
		int selectedPos = bundle.getInt("com.iwin.games.data.selectedpos.id", -1);
		int joinType = bundle.getInt("com.iwin.games.data.jointype.id", 0);
		if (state == null) {
			return;
		}
		gameId = state.gameType;
		setTableConfig(state.tableId, SEAT_COUNT, state.gameType);
		showLoadingDialog(true);
		openGameTable(state.gameType, state.tableId, selectedPos, toPlay, joinType);
	}

	/**
	 * The betting countdown ran out: no bet may be laid any more, the games close the board here
	 * while the dealer's result comes.
	 */
	@Override
	public void onCountdownEnd() {
	}

	/**
	 * The signed-in user: name (the user id), chips in timestamp, avatar in value.
	 */
	public final SyncRecord getCurrentPlayer() throws GameException {
		SyncRecord user = app.getUserInfo();
		if (user == null || user.name == null || user.name.length() == 0) {
			throw new GameException("No player signed in");
		}
		return user;
	}

	/**
	 * A player's seat at its server seat index; the seat shows the player's chips (cash) and
	 * avatar. silver is not used by the dealer games.
	 */
	@Override
	protected SeatGeneral createSeat(String id, long silver, long cash, int seatIndex, String playerName,
			String avatarName, boolean active) {
		SongBacSeat seat = new SongBacSeat(this);
		seat.setSeatIndex(seatIndex);
		seat.pendingValue = seatIndex;
		seat.setLayoutParams(((SongBacSeatHolderView) seatHolderView).layoutTienLenParams(seatIndex,
				new RelativeLayout.LayoutParams(ViewUtils.getDimensionPixelSize(this, R.dimen.player_song_bai_seat_width),
						ViewUtils.getDimensionPixelSize(this, R.dimen.player_song_bai_seat_height))));
		seat.bindPlayer(new SyncRecord(id, cash, avatarName), id.equals(app.getUserInfo().name));
		seat.setClickCallback(seatActionListener);
		seat.setActive(active);
		seat.setDealer(isDealerSeat(seat));
		seat.addObserver(seatObserver);
		seats.put(id, seat);
		seatHolderView.removeSeat(seatIndex);
		// A seat place already taken means the seats are out of step with the server.
		if (!seatManager.addSeat(seat)) {
			onTableChanged(gameType, tableId, seats.containsKey(app.getUserInfo().name));
		}
		return seat;
	}

	/** Takes every seat off the board and forgets the dealer. */
	protected void resetTable() {
		clearSeats();
		seatHolderView.removeAllSeats();
		dealerSeat = null;
	}

	// The table state of an open, join, seat or stand-up reply.
	@Override
	protected void onGameStateUpdate(GameState state) {
		tableState = 9;
		onGameState(state);
	}

	// A table event (EVENT_GAME_UPDATE {"ok": snapshot}): the seats changed.
	@Override
	protected void onServerEvent(ServerResponse result) throws JSONException {
		GameState state = GameDataFactory.createTableData(result.getJSONArray("ok"), true, gameType);
		if (state != null) {
			state.gameType = gameType;
			state.tableId = tableId;
			onGameState(state);
		}
	}

	/**
	 * A push of the game (GAME_COMMAND, its type the push's kind), on the network thread.
	 */
	public void onServerPush(BinaryMessage msg) throws JSONException {
		Logger.debug("SongBacActivity", "push " + msg.code + ": " + msg);
	}

	/**
	 * A change of a player's bets or chips at the table (ROUND_COMMAND push), on the network
	 * thread.
	 */
	public void onBetsChanged(JSONArray args) throws JSONException {
		Logger.debug("SongBacActivity", "bets changed: " + args);
	}

	@Override
	public final void onErrorResponse(BinaryMessage m) throws JSONException {
		onServerPush(m);
	}

	@Override
	public final void onArrayData(JSONArray result) throws JSONException {
		onBetsChanged(result);
	}

	@Override
	public final void onFailure(String message, int code) {
		showMessage(message, code);
	}

	@Override
	protected boolean isOwnerActive() {
		return hasBets();
	}

	// Lobby events are not shown at a table.
	@Override
	public final void onArrayReceived(JSONArray data) {
	}

	/**
	 * The show-out button, where the chips of players without a seat come from: tells so.
	 */
	public final void onActionClicked() {
		showToast(getString(R.string.songbac_show_out_player));
	}

	@Override
	public final void onStartGame() {
	}

	@Override
	public final void onSeatOccupied(SeatGeneral seat) {
	}

	@Override
	protected final void initGame() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A network thread still waiting out a round's end goes on at once.
		synchronized (waitLock) {
			waitLock.notifyAll();
		}
	}
}
