package com.ixnevan.games.songbai;

import android.view.View;

import com.ixnevan.customviews.base.ActionListener;
import com.ixnevan.games.Localizer;
import com.ixnevan.games.data.BaseGameData;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.object.Card;
import com.ixnevan.utils.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A snapshot table where the players bet against a bank (Bai Cao, Chuong): the rows' extra data
 * carry the bets and the cards, the own row's also the seats and the buy-in limits; the buy-in is
 * offered once the own row has limits. The result's text is shown; the snapshot that follows
 * opens the cards and pays.
 */
public abstract class BankTableActivity extends SnapshotTableActivity implements ActionListener {
	final String logTag = getClass().getSimpleName();

	@Override
	protected boolean offersBuyIn(GameState state) {
		return state.header != null && state.maxBuyIn > 0;
	}

	/**
	 * Clears the table for a snapshot and reads the own row's extra data: the buy-in limits, cash
	 * and seats (the table is laid out again for other seats). Returns that extra data.
	 */
	JSONObject clearTable(GameState state) {
		clearSeats();
		cardController.clearCenterCards();
		isPlaying = state.isActive;
		JSONObject info = extra(state.header == null ? null : state.header.extraData);
		state.minBuyIn = info.optLong("min", 0);
		state.maxBuyIn = info.optLong("max", 0);
		state.cash = info.optLong("cash", state.cash);
		state.maxSeats = info.optInt("seats", state.maxSeats);
		if (state.maxSeats != seatCount) {
			setTableConfig(tableId, state.maxSeats, gameType);
		}
		return info;
	}

	/** The seat's cards face up, or the backs of the three dealt ones. */
	static void addCards(LiengSeat seat, Card[] cards, boolean active, JSONObject info) {
		if (cards != null && cards.length > 0) {
			for (Card card : cards) {
				seat.addCard(card, false, true);
			}
		} else if (active && info.optBoolean("dealt")) {
			for (int i = 0; i < 3; i++) {
				seat.incrementPending();
			}
		}
	}

	/** The game's name and bet level, and the seat button for a player who watches. */
	void showTableInfo(GameState state, BaseGameData own) {
		if (tableInfoText != null) {
			tableInfoText.setText(Localizer.getGameName(gameType, getApplicationContext()) + ": " + state.betLevel);
		}
		if (seatOrderButton != null) {
			seatOrderButton.setVisibility(own == null || !own.hasData ? View.VISIBLE : View.GONE);
		}
	}

	static JSONObject extra(String text) {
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
	public void onSelect(int value) {
	}

	@Override
	public boolean onData(HashMap<String, Object> data) {
		return false;
	}
}
