package com.ixnevan.games.songbaibj;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.data.GamePlayerData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.LiengActivity;
import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.games.songbaibj.liengmau.customviews.GameActionControlsLiengMau;
import com.ixnevan.net.api.TableApi;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.ui.R;

import org.json.JSONException;

/**
 * Lieng Mau Tay table (LIENGMAU): Lieng with two cards dealt and the third drawn on the second
 * street, with a bet or without. Moves (PLAY_COMMAND, TableApi.sendAction): 1 the buy-in (start),
 * 2 a bet, 6 the draw, answered "ok" [player, card] (the others get GAME_COMMAND 6 [player, card],
 * the card hidden).
 */
public class LiengMauTayActivity extends LiengActivity {
	/** What the player owes at his turn (0: a check). */
	public long currentBet = 0;
	/** The bet a raise starts from. */
	public long raiseBet = 0;

	/** All in (103): the next bet is everything the seat holds. */
	static void access$5500(LiengMauTayActivity activity) {
		activity.isAllIn = true;
	}

	/** After each action the controls wait for the server's answer. */
	static void access$9400(LiengMauTayActivity activity) {
		activity.hasActed = true;
		activity.actionControls2.setMode(104);
	}

	@Override
	protected void goToLogin() {
		super.goToLogin();
		seatHolderView.setGameType("LIENGMAU");
		actionControls2.setListener(new LiengMauTayEventListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.game_liengmau;
	}

	/** The others' cards come face down in their rows, two or three (once drawn): a back each. */
	@Override
	public void onGameState(GameState state) {
		super.onGameState(state);
		for (GamePlayerData player : state.players) {
			SeatGeneral seat = player == null ? null : seats.get(player.id);
			if (seat instanceof LiengSeat && player.isActive && player.cards != null) {
				for (int i = 0; i < player.cards.length; i++) {
					((LiengSeat) seat).incrementPending();
				}
			}
		}
		((GameActionControlsLiengMau) actionControls2).drawStep = state.betLevel;
	}

	@Override
	public void onSeatOccupied(SeatGeneral seat) {
		if (seat != null) {
			currentBet = Math.max(0, biggestRaise - chipController.getChipAmount(seat.getPlayer().name));
		}
		super.onSeatOccupied(seat);
	}

	/** Start: brings chips to the table, the most the table takes within the cash off it. */
	public void requestStart() throws JSONException {
		SeatGeneral mySeat = seats.get(app.getUserInfo().name);
		if (mySeat != null && mySeat.getCash() >= tableData.betLevel) {
			return;
		}
		long amount = Math.min(tableData.maxBuyIn, tableData.cash);
		TableApi.sendAction(sessionListener, gameType, 1, Math.max(amount, tableData.minBuyIn));
	}

	/** A raise of one table bet over what is owed. */
	public void requestRaise() throws JSONException {
		sendBet(raiseBet + tableData.betLevel);
	}

	/** A bet: at least what is owed; everything the seat holds after an all in. */
	public void sendBet(long bet) throws JSONException {
		TableApi.sendAction(new LiengMauDrawCallback(this, 2, 0L), gameType, 2, amount(bet));
	}

	/** Draws the third card; the bet (at least what is owed, 0 for none) goes once it is taken. */
	public void sendDraw(long bet) throws JSONException {
		TableApi.sendAction(new LiengMauDrawCallback(this, 6, bet), gameType, 6, 0L);
	}

	/** A refused move: the controls of the user's turn come back, as when the table is ready. */
	void onRefused() {
		onGameReady();
	}

	private long amount(long bet) {
		long amount = Math.max(bet, currentBet);
		SeatGeneral mySeat = seats.get(app.getUserInfo().name);
		if (mySeat != null && (isAllIn || amount > mySeat.getCash())) {
			amount = mySeat.getCash();
		}
		isAllIn = false;
		return amount;
	}

	@Override
	public void onErrorResponse(BinaryMessage msg) throws JSONException {
		if (msg.code == 6) {
			mainHandler.post(new LiengMauDrawTask(this, msg.getString(0), msg.getJSONArray(1)));
			return;
		}
		super.onErrorResponse(msg);
	}
}
