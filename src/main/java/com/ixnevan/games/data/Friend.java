package com.ixnevan.games.data;

import com.ixnevan.object.SyncRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player of the friend list or of a leaderboard: the name (SyncRecord.name), the online status,
 * the chips and avatar, and the game and table the player is at.
 *
 * JSON form, as the friend list, its updates and the leaderboard entries carry it:
 * {"username": "an", "status": 1, "cash": 150000, "avatar": "http://...", "game": "TIENLEN",
 * "table": "12"}. Only "username" is required.
 */
public class Friend extends SyncRecord {

	/** Status codes: -1 offline, 0 online, 1 playing. */
	public int status = -1;
	public long cash = 0;
	public String avatarUrl = "";
	/** Game code of the table the friend plays at, e.g. "TIENLEN"; empty when not playing. */
	public String gameId = "";
	/** Id of the table the friend plays at; the join button opens it. */
	public String gameName = "";

	public Friend() {
		super();
		this.name = "";
	}

	public Friend(JSONObject json) throws JSONException {
		super();
		this.name = json.getString("username");
		this.status = json.optInt("status", -1);
		this.cash = json.optLong("cash", 0);
		this.avatarUrl = json.optString("avatar", "");
		this.gameId = json.optString("game", "");
		this.gameName = json.optString("table", "");
	}

	/**
	 * Takes the status, chips, avatar and table of a newer record of the same player.
	 */
	public final void update(Friend other) {
		this.status = other.status;
		this.cash = other.cash;
		this.avatarUrl = other.avatarUrl;
		this.gameId = other.gameId;
		this.gameName = other.gameName;
	}
}
