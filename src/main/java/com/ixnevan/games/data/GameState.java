package com.ixnevan.games.data;

import java.io.Serializable;

import com.ixnevan.customviews.ProgressView;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State of one game table, built by GameDataFactory from the positional JSON array the server
 * sends, and passed to the game screen in its Intent. The game-specific tables extend it; LIENG
 * uses it as it is.
 *
 * LIENG layout: [active, progress, updatedAt, expireAt, roundId, startedAt, players, tokens,
 * message, tableLevel, extraInfo]. The (byte) variant inserts the own seat (BaseGameData) at
 * index 6, shifting later fields up by one. Players are GamePlayerData rows.
 */
public class GameState implements Serializable {

	/** Game code, e.g. "LIENG"; set by whoever opens the table. */
	public String gameType = "";
	/** Table id on the server; set by whoever opens the table. */
	public String tableId = "";
	/** Seats at the table: four, the usual capacity, unless the game's table data sets another. */
	public int maxSeats = 4;

	/** Raw status code; tables that keep it set isActive from it. */
	public int status = 0;
	/** True while a round is being played. */
	public boolean isActive = false;
	public long updatedAt = 0;
	public long expireAt = 0;
	public long startedAt = 0;
	public long roundId = 0;
	public int version = 0;
	public int resultType = 0;

	/** The user's own seat; null when the user only watches. */
	public BaseGameData header = null;
	/** Other players at the table. */
	public GamePlayerData[] players = new GamePlayerData[0];
	/** Chips each seat has put in this round, indexed by seat. */
	public long[] tokens = new long[0];
	/** Whose turn it is, or a notice; empty for none. */
	public String message = "";
	/** Bet level (stake) of the table. */
	public long betLevel = 0;
	public String extraInfo = "";

	// Betting-round tables (BaiToActivity): the dealer's user id, the cash a notice goes with and
	// the buy-in limits, read from extraInfo by readBettingInfo.
	public String dealer = "";
	public long cash = 0;
	public long minBuyIn = 0;
	public long maxBuyIn = 0;

	public GameState() {
	}

	public GameState(JSONArray arr) {
		try {
			isActive = arr.getInt(0) == 1;
			ProgressView.setProgress(arr.getInt(1));
			updatedAt = arr.getLong(2);
			expireAt = arr.getLong(3);
			roundId = arr.getLong(4);
			startedAt = arr.getLong(5);
			readSeats(arr, 6);
		} catch (JSONException ex) {
			Logger.log(getClass().getName(), "Error:" + ex.getMessage());
		}
	}

	public GameState(JSONArray arr, byte tag) {
		try {
			isActive = arr.getInt(0) == 1;
			ProgressView.setProgress(arr.getInt(1));
			updatedAt = arr.getLong(2);
			expireAt = arr.getLong(3);
			roundId = arr.getLong(4);
			startedAt = arr.getLong(5);
			// null for a member who watches
			if (!arr.isNull(6))
				header = new BaseGameData(arr.getJSONArray(6));
			readSeats(arr, 7);
		} catch (JSONException ex) {
			Logger.log(getClass().getName(), "Error:" + ex.getMessage());
		}
	}

	/**
	 * Reads players, tokens, message, tableLevel and extraInfo from index i on.
	 */
	private void readSeats(JSONArray arr, int i) throws JSONException {
		JSONArray playerInfo = arr.getJSONArray(i);
		players = new GamePlayerData[playerInfo.length()];
		for (int j = 0; j < players.length; j++) {
			players[j] = new GamePlayerData(playerInfo.getJSONArray(j));
		}
		JSONArray bets = arr.getJSONArray(i + 1);
		tokens = new long[bets.length()];
		for (int j = 0; j < tokens.length; j++) {
			tokens[j] = bets.getLong(j);
		}
		if (!arr.isNull(i + 2))
			message = arr.getString(i + 2);
		setTableLevel(arr.getInt(i + 3));
		extraInfo = arr.getString(i + 4);
		readBettingInfo();
	}

	/**
	 * Betting-round tables send, as a JSON object in extraInfo, the dealer ("dealer"), the viewer's
	 * chips off the table ("cash"), the buy-in limits ("min", "max"; 0 once the viewer has chips on
	 * the table) and the seats ("seats"). The most the automatic buy-in brings is max. Other text
	 * leaves the fields as they are.
	 */
	protected final void readBettingInfo() {
		if (extraInfo == null || !extraInfo.trim().startsWith("{"))
			return;
		try {
			JSONObject info = new JSONObject(extraInfo);
			dealer = info.optString("dealer", dealer);
			cash = info.optLong("cash", cash);
			minBuyIn = info.optLong("min", minBuyIn);
			maxBuyIn = info.optLong("max", maxBuyIn);
			maxSeats = info.optInt("seats", maxSeats);
			if (header != null)
				header.buyInLimit = maxBuyIn;
		} catch (JSONException ex) {
			Logger.log(getClass().getName(), "Error:" + ex.getMessage());
		}
	}

	public void setTableLevel(long level) {
		betLevel = level;
	}
}
