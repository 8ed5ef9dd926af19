/*
 * Runs a card table screen on top of BaiToActivity. It changes how seat indexes map to screen
 * positions, which views stay enabled, how cards are dealt and how results are shown. Pushed
 * server state replaces tableData and goes through onGameState. An error message with code 0 is
 * handled as a round result: result and card tasks are posted to mainHandler, then the calling
 * thread is held. Dealing runs in seat order from the leftmost seat, repeated once per card round.
 */
package com.ixnevan.games.songbai;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.data.GameDataFactory;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.lieng.customviews.GameActionControlsLieng;
import com.ixnevan.games.songbai.lieng.customviews.GameCardControllerLieng;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lieng Activity for table management and game flow
 */
public class LiengActivity extends BaiToActivity {
	final String logTag = "LiengActivity";
	String statusText = "";
	int retryCount = 0;
	long lastTimestamp = 0;
	long startTime = 0;

	/**
	 * Recurses into child groups. actionControls2 is enabled as one view, without descending into
	 * it, and GameActionControlsLieng groups are skipped, so they keep their own state.
	 */
	private void enableViews(ViewGroup group) {
		group.setEnabled(true);
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (!(child instanceof ViewGroup) || child.equals(actionControls2)) {
				child.setEnabled(true);
			} else if (!(child instanceof GameActionControlsLieng)) {
				enableViews((ViewGroup) child);
			}
		}
	}

	@Override
	protected void initViews() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alertMessageView
				.getLayoutParams();
		layoutParams.setMargins(0, ViewUtils.getDimensionPixelSize(getApplicationContext(),
				R.dimen.dimen150), 0, 0);
		ViewUtils.scaleView(alertMessageView);
	}

	/**
	 * Only seat counts other than 2 and 9 use this ten-slot mapping. Example: pendingValue 1,
	 * seatIndex 4, sIndex 3 gives delta 2, 4 + 4 = 8, result 8. With pendingValue 3, seatIndex 2,
	 * sIndex 0 the sum is -4, so 10 is added and the result is 6.
	 */
	@Override
	protected final int relativeSeatPosition(SeatGeneral current, int sIndex) {
		// Checking if less than 10 need to override this one
		if (seatCount == 2)
			return super.relativeSeatPosition(current, sIndex);
		else if (seatCount == 9) {
			return super.relativeSeatPosition(current, sIndex);
		} else {

			// TH nay ban 10
			int deltaPlayer = sIndex - current.pendingValue;
			int position = deltaPlayer * 2;
			position = position + current.getSeatIndex();
			position = position < 0 ? position + 10 : position;
			return Math.abs(position) % 10;
		}
	}

	/**
	 * Leaf views are disabled except btnScreenshot and btnChat, so screenshots and chat stay
	 * usable. actionControls2 is disabled whole, and GameActionControlsLieng groups are not
	 * touched.
	 */
	protected final void disableViews(ViewGroup group) {
		group.setEnabled(false);
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (!(child instanceof ViewGroup)) {
				if (!child.equals(btnScreenshot) && !child.equals(btnChat)) {
					child.setEnabled(false);
				}
			} else if (child.equals(actionControls2)) {
				child.setEnabled(false);
			} else if (!(child instanceof GameActionControlsLieng)) {
				disableViews((ViewGroup) child);
			}
		}
	}

	@Override
	public void onErrorResponse(BinaryMessage msg) throws JSONException {
		super.onErrorResponse(msg);
		// Only code 0 gets handling beyond the superclass.
		switch (msg.code) {
		case 0:
			handleRoundResult(msg);
			synchronized (pauseLock) {
				try {
					// This blocks the calling thread until pauseLock is notified, 3 s at most. An
					// interrupt is only logged, and the method then returns.
					pauseLock.wait(3000);
				} catch (InterruptedException e) {
					Logger.error(logTag, "Error:" + e.getMessage(), e);
				}
			}
			break;
		}

	}

	@Override
	protected void dealNextCard(String bpntCode, RoomInfo sr1, boolean b) {
		super.dealNextCard(bpntCode, sr1, b);
		if (!b) {
			enableViews(seatHolderView);
		}
	}

	@Override
	protected void sendCardsInOrder(ArrayList<String> oldBponts,
			String leftBpntCode, RoomInfo sr1) {
		// The table is cleared by a task posted before any card is sent.
		mainHandler.post(new ClearTableTask(this));
		ArrayList<Integer> roles = new ArrayList<Integer>();
		SparseArray<SeatGeneral> roleMap = new SparseArray<SeatGeneral>();
		// leftBpntCode must name an entry in seats, or this line throws NullPointerException.
		int leftmostRole = seats.get(leftBpntCode).seatIndex;
		// Keyed by seatIndex. Unknown or inactive players are skipped, and a repeated seatIndex
		// keeps the later entry.
		for (int i = oldBponts.size() - 1; i >= 0; i--) {
			SeatGeneral player = seats.get(oldBponts.get(i));
			if (player != null && player.active) {
				roleMap.put(player.seatIndex, player);
			}
		}
		// Order runs from the leftmost seat down to 0, then from 8 down to just above it. Example:
		// leftmost 3 and active seats 1, 3, 6 give 3, 1, 6.
		for (int i = leftmostRole; i >= 0; i--) {
			SeatGeneral p = roleMap.get(i);
			if (p != null) {
				roles.add(i);
			}
		}
		for (int i = 8; i > leftmostRole; i--) {
			SeatGeneral p = roleMap.get(i);
			if (p != null) {
				roles.add(i);
			}
		}
		int size = roles.size();
		// repeat the dealing order once for every further card round
		for (int i = 0; i < cardRounds - 1; i++) {
			for (int j = 0; j < size; j++) {
				roles.add(roles.get(j));
			}
		}
		// The fourth argument grows by 200 per card, and the fifth is the round, i / size. With
		// three seats, card i = 4 gets 800 and round 1. hasMore is false only for the last card.
		for (int i = 0; i < roles.size(); i++) {
			SeatGeneral seat = roleMap.get(roles.get(i));
			boolean hasMore = i < (roles.size() - 1);
			try {
				cardController.sendCardTo(seat, new SendCardTask(this, sr1,
						hasMore), isResumed, i * 200, i / size);
			} catch (RuntimeException e) {
				Logger.error(this.getClass().getName(),
						"Erorr@sendCard:" + e.getMessage(), e);
			}
		}

	}

	@Override
	public final void onArrayReceived(JSONArray array) {
	}

	/**
	 * Halves both slot indexes, undoing the ten-slot mapping. Example: seatIndex 4, pendingValue
	 * 1, sIndex 8 gives 4 - 2 = 2, then 3, and 3 with seatCount 5. The relative mapping sends 3
	 * back to 8.
	 */
	@Override
	protected final int absoluteSeatPosition(SeatGeneral current, int sIndex) {

		if (seatCount == 2) {
			return super.absoluteSeatPosition(current, sIndex);
		} else if (seatCount == 9) {
			return super.absoluteSeatPosition(current, sIndex);
		} else {
			int deltaPlayer = sIndex / 2 - current.seatIndex / 2;
			int position = deltaPlayer + current.pendingValue;
			position = position < 0 ? position + seatCount : position;
			return Math.abs(position) % seatCount;
		}
	}

	@Override
	protected void onServerEvent(ServerResponse response) throws JSONException {// xu ly gamestate ve lieng
		// Whether the user's name is already in seats decides the own-seat flag for the parsed
		// state.
		GameState tdTemp = GameDataFactory.createTableData(response.getJSONArray("ok"),
				withOwnSeat(seats.containsKey(app.getUserInfo().name)), gameType);
		// A pushed snapshot does not name its game and table: they are carried over when the new
		// state has the player's own seat.
		if (tdTemp.header != null) {
			tdTemp.gameType = tableData.gameType;
			tdTemp.tableId = tableData.tableId;
		}
		tableData = tdTemp;
		onGameState(tableData);

		Logger.debug(logTag, "check blind: " + tableData.betLevel);
		if (isAutoStart()) {
			refreshUi();
		}
	}

	@Override
	protected void goToLogin() {
		super.goToLogin();
		cardController = (GameCardControllerLieng) findViewById(R.id.gamesendcard);
		cardController.attachToWindow(this.getWindowManager());
		seatHolderView.setGameType("LIENG");
		ViewUtils.scaleView((ImageView) findViewById(R.id.table_img));
		ViewUtils.scaleView(cardController);
		ViewUtils.scaleView((View) tableInfoText);
		ViewUtils.scaleView(seatOrderButton);

		ViewUtils.scaleView(seatHolderView);
		ViewUtils.scaleView(seatManager.container);

	}

	@Override
	public void refreshSeats() {
		// Two-seat tables keep the superclass layout.
		if (seatCount == 2) {
			super.refreshSeats();
			return;
		}
		seatHolderView.removeAllSeats();
		int inGame = seats.containsKey(app.getUserInfo().name) ? 1
				: 0;

		int[] seatIndexPositions = new int[seatCount];
		for (int i = 0; i < seatCount; i++) {
			// The slot spacing is 8 / seatCount + 1, using integer division. With seatCount 5 it
			// is 2, giving slots 0, 2, 4, 6, 8. With seatCount 9 it is 1.
			seatIndexPositions[i] = i * ((8 / seatCount) + 1);
		}

		Enumeration<SeatGeneral> seatsEnum = seats.elements();

		// mark the positions that are already taken
		while (seatsEnum.hasMoreElements()) {
			SeatGeneral seatGeneral = seatsEnum.nextElement();
			// Occupied slots are marked -1, so only free slots are animated, with inGame 1 when
			// the user is seated.
			seatIndexPositions[seatGeneral.seatIndex / ((8 / seatCount) + 1)] = -1;
		}

		for (int i = 0; i < seatCount; i++) {
			if (seatIndexPositions[i] != -1)
				animateSeat(seatIndexPositions[i], inGame);
		}
	}

	protected void handleRoundResult(BinaryMessage msg) throws JSONException {
		// The raise is reset to the bet level and dealing is marked finished before any result is
		// drawn.
		biggestRaise = tableData.betLevel;
		isDealing = false;
		mainHandler.post(new ShowResultTask(this, msg));

		// Element 2 of the message holds the player snapshots. They are posted through
		// postPlayerCards before the dealt-cards task.
		JSONArray playerSnapshots = msg.getJSONArray(2);
		postPlayerCards(playerSnapshots);

		mainHandler.post(new ShowDealtCardsTask(this, playerSnapshots, msg));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// View setup in goToLogin runs before intent extras are read and listeners are bound.
			// A RuntimeException in any of the three is logged, and the activity stays open.
			goToLogin();

			readIntentExtras();
			bindListeners();
		} catch (RuntimeException e) {
			Logger.error(this.getClass().getName(),
					"Error@onCreate:" + e.getMessage(), e);

		}
	}

	/**
	 * Lieng rounds are started by the server once two players have chips at the table; the
	 * player's part is to bring chips, through the buy-in dialog.
	 */
	@Override
	protected void initGame() {
		refreshUi();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.game_lieng;
	}
}
