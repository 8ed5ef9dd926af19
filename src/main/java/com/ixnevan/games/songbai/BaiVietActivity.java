/*
 * Abstract two-seat card-game table screen that builds seat views from server JSON arrays and
 * keeps them in step with server snapshots and pushes. addSeatFromJson reads one seat array and
 * passes it to createSeat, which asks the subclass for a view through getSeat, binds the player
 * and registers the seat in seats and seatManager. onArrayData first syncs seats, then locks the
 * table and, for a finished round, posts the result and may wait on pauseLock before posting the
 * network dialog and release steps. The screen registers itself as ErrorHandler in onStart and
 * unregisters in onDestroy, and readIntentData opens the table from intent extras and restarts the
 * round timeout timer.
 */
package com.ixnevan.games.songbai;

import android.os.Bundle;
import android.widget.ImageButton;

import com.ixnevan.customviews.BaiVietSeat;
import com.ixnevan.customviews.ProgressView;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.GameResultAlertController;
import com.ixnevan.games.GameActivity;
import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.net.ErrorHandler;
import com.ixnevan.net.EventManager;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.object.Card;
import com.ixnevan.object.ShopItem;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaiVietActivity extends GameActivity implements ErrorHandler {

	public final int maxSeats = 2;
	public final int minSeats = 1;
	
	protected GameResultAlertController alertController;
	protected ImageButton lockButton;
	
	protected int currentSeatIndex = 0;
		
	// Implement abstract
	protected abstract void updateSeats(Card[] cards);
	protected abstract BaiVietSeat getSeat(String uid, int cash);
	protected abstract void onRoundStart();
	
	@Override
	protected SeatGeneral createSeat(String uid, long bet, long card,
			int type, String name, String image, boolean active) {
		BaiVietSeat seat;
		// Position is 0 for an empty table, else relative to the current user's seat when seated,
		// else relative to whichever seat the enumeration yields first.
		int seatIndex = seats.isEmpty() ? 0 : seats.containsKey(app.getUserInfo().name) ? relativeSeatPosition(seats.get(app.getUserInfo().name), type) : 
			relativeSeatPosition((SeatGeneral) seats.elements().nextElement(), type);
		seat = getSeat(uid, seatIndex);
		// A type at or beyond seatCount is rejected after getSeat, so no seat is registered for
		// it.
		if (seat == null || type >= seatCount)
			return null;
		seat.applyConfig(seatCount);
		seat.setClickCallback(new SeatClickListener2(this, seat));
		seat.pendingValue = type;
		seat.bindPlayer(new SyncRecord(uid, card, name), uid.equals(app.getUserInfo().name));
			
		try {
			// A gift item that fails to parse is only logged, and the seat is still set up.
			seat.setGiftItem(new ShopItem(new JSONObject(image)), getWindowManager());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		seat.setActive(active);

		seat.addObserver(seatObserver);
		seats.put(uid, seat);
		// Any view already at this index is cleared before the seat manager places the new seat.
		seatHolderView.removeSeat(seatIndex);
		// Table change is reported only for a seat that seatManager cannot place.
		if(!seatManager.addSeat(seat)) {
			onTableChanged(gameType, tableId, seats.containsKey(app.getUserInfo().name));
		}

		// The seat shows as playing only while a round runs and the seat is active.
		seat.refreshStatus(isPlaying && seat.active, seat.playerInfo.name.equals(
				app.getUserInfo().name));
		return seat;
	}

	@Override
	public final void updateBalance(long balance) {
		super.updateBalance(balance);
		// Only the current user's seat shows the new balance; a watching user just gets the base
		// update.
		BaiVietSeat seat = (BaiVietSeat) seats.get(app.getUserInfo().name);
		if (seat != null)
			seat.setCash(balance);		
	}
	
	/**
	 * Show history
	 * @param message
	 * @throws JSONException
	 */
	protected final void showHistory(BinaryMessage message) throws JSONException {
		final ArrayList<String[]> items = new ArrayList<String[]>();
		// Each entry must have user, money1 and note, or getString throws before any UI task is
		// posted.
		for (int i = 0;i<message.data.length();i++) {
			JSONObject j = message.data.getJSONObject(i);
			items.add(new String[] {j.getString("user"), j.getString("money1"), j.getString("note")});
		}
		runOnUiThread(new ShowHistoryTask(this, items));
	}
	
	@Override
	public final void onFailure(String ts, int reason) {
		// Posted to the main handler, so a failure reported from another thread is shown on the UI
		// thread.
		mainHandler.post(new ShowFailureTask(this, ts, reason));
	}
	
	// A user who watches gets the snapshot without an own seat.
	@Override
	protected boolean withOwnSeat(boolean seated) {
		return seated;
	}

	@Override
	protected void onGameStateChanged(GameState state) {
		String ts = state.tableId;
		// Passes tableId, maxSeats and gameType to setTableConfig before the state itself is
		// applied.
		int reason = state.maxSeats;
		String data = state.gameType;
		BaseGameData gameData = state.header;
		setTableConfig(ts, reason, data);	
		onGameState(state);
	}
	
	@Override
	protected void onPlayersChanged(JSONArray data) {
		super.onPlayersChanged(data);
		runOnUiThread(new GameStartTask(this));
	}	
	
	@Override
	public void onArrayPush(JSONArray data) throws JSONException {
		super.onArrayPush(data);
		// Only a push whose first element is 0 posts a room update; other pushes get only the base
		// handling.
		boolean p = data.getInt(0) != 0;
		if (!p)
			mainHandler.post(new RoomUpdateTask(this, data));
	}	
	
	/**
	 * Add seat 
	 * @param seat
	 * @throws JSONException 
	 */
	protected final void addSeatFromJson(JSONArray seat) throws JSONException {
		// Layout is uid, amount, bank flag, pos, type, name and an optional item JSON at index 6.
		String uid = seat.getString(0);
		long bet = seat.getLong(1);
		boolean isBank = seat.getBoolean(2);
		int pos = seat.getInt(3);
		int typePos = seat.getInt(4);
		String name = seat.getString(5);
		String item;
		try {
			item = seat.getString(6);
		} catch (JSONException e) {
			// A missing item becomes "{}", which parses to an empty ShopItem source.
			item = "{}";
		}
		BaiVietSeat s = (BaiVietSeat) createSeat(uid, 0, bet, typePos, name, item, true);
		if (s == null)
			return;

		s.refreshStatus(false, uid.equals(app.getUserInfo().name));
		s.addObserver(seatObserver);
		// Example: [uid, 500, false, 1, 0, name] while no round runs gives a ready non-bank seat
		// with item "{}".
		if (isBank)
			s.setBank(isBank);
		else
			s.setReady(!isPlaying && pos == 1);
	}
	
	@Override
	public void onArrayData(JSONArray data) throws JSONException {
		// Seats are synced from element 3 before the table is locked, and element 0 selects the
		// result path.
		syncSeats(data.getJSONArray(3));
		int state = data.getInt(0);
		lockTable();
		if (state == 1) {
			mainHandler.post(new GameResultTask(this, data));
			if (isResumed) {
				synchronized (pauseLock) {
				    try {
				        // Blocks the calling thread for up to 20000 ms or until pauseLock is
				        // notified, so the posted result can be seen first; an interrupt just ends
				        // the wait.
				        pauseLock.wait(20000);
				    } catch (InterruptedException ex) {
				    } 
				}
			}
		}
		
		String tickit = data.getString(1);
		showNetworkDialog(tickit);
		mainHandler.post(new ReleaseTask(this));
	}
		
	@Override
	protected void goToLogin() {
		super.goToLogin();
		// Views are bound after the base setup, so both ids must exist in the layout it loads.
		alertController = (GameResultAlertController) findViewById(R.id.gameResultAlertController);
		ViewUtils.scaleView(alertController);
		lockButton = (ImageButton) findViewById(R.id.buttonLock);
		lockButton.setOnClickListener(new LockClickListener(this));
	}	
	
	/**
	 * Sync seats from data
	 * @param sSeats
	 */
	public final void syncSeats(JSONArray sSeats) {
		try {
			Hashtable<String, Object> updateSeats = new Hashtable<String, Object>();
			for(int i=0; i<sSeats.length(); i++) {
				JSONArray jSeat = sSeats.getJSONArray(i);
				String key = jSeat.getString(0);
				// Only the uid at index 0 matters here; the value is a placeholder for set
				// membership.
				updateSeats.put(key, new Object());
			}
			Enumeration<String> seatList = seats.keys();
			while(seatList.hasMoreElements()) {
				String key = seatList.nextElement();
				if(!updateSeats.containsKey(key)) {
					// Removals are posted before the sync task, so the handler runs them first; a
					// JSON error in the first loop posts nothing.
					mainHandler.post(new SeatRemoveTask(BaiVietActivity.this, key));
				}
			}
			mainHandler.post(new SyncSeatsTask(BaiVietActivity.this, sSeats));
		} catch (JSONException e) {
		}
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.getInstance().unregister((ErrorHandler) this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EventManager.getInstance().register((ErrorHandler) this);
	}
	
	/**
	 * Read intent data
	 */
	protected final void readIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			GameState state = (GameState) bundle
					.getSerializable("com.iwin.games.data.tabledata.id");
			// Absent extras default to watching, selected position -1 and join type 0.
			boolean toPlay = bundle.getBoolean(
					"com.iwin.games.data.toplay.id", false);
			int selectedPos = bundle.getInt(
					"com.iwin.games.data.selectedpos.id", -1);
			int joinType = bundle.getInt("com.iwin.games.data.jointype.id", 0);

			openGameTable(state.gameType, state.tableId,
					selectedPos, toPlay, joinType);
			onGameStateChanged(state);
			
			Logger.debug("BaiVietActivity", "TIME WAIT PUSH: " + (ProgressView.turnDuration + 20000));
			// Only one timer runs. The wait is turnDuration plus 20000, e.g. 30000 gives 50000.
			if(checkServerTimer != null) {
				checkServerTimer.cancel();
			}
			checkServerTimer = new RoundTimeoutTimer(BaiVietActivity.this, (ProgressView.turnDuration + 20000));
		}
	}
	
	/**
	 * Check whether every seat is ready or is the bank
	 * 
	 * @return true if no seat is still waiting
	 */
	protected final boolean allSeatsReady() {
		BaiVietSeat seat;
		Enumeration<SeatGeneral> seats = this.seats.elements();
		while (seats.hasMoreElements()) {
			seat = (BaiVietSeat) seats.nextElement();
			// The first seat that is neither ready nor bank posts a wait notice and stops the
			// scan; an empty table counts as ready.
			if (!seat.isReady() && !seat.isBank()) {
				mainHandler.post(new WaitForSeatsTask(this));
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Lock table
	 */
	protected void lockTable() {
		// isPlaying is set at once on the calling thread, while the lock UI is applied later on
		// the main handler.
		isPlaying = true;
		mainHandler.post(new LockTableTask(this));
	}	
	
}
