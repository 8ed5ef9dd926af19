package com.ixnevan.games;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One rule (variant) of a game as the server lists it: [ruleId, title]. The rule id is the game
 * code the lobby then works with ("TIENLEN_NAM", "TLMN_DEMLA", ...); an id of "-1" stands for a
 * rule that is coming soon. The title is shown on the lobby's rule tab.
 */
public final class GameRule {
	private final String name;
	private final String localizedName;

	public GameRule(String name, String localizedName) {
		this.name = name;
		this.localizedName = localizedName;
	}

	/**
	 * Reads [ruleId, title]; a row with only the id uses the id as its title.
	 */
	GameRule(JSONArray row) throws JSONException {
		this(row.getString(0), row.length() > 1 ? row.getString(1) : row.getString(0));
	}

	/** The rule id, used as the game code once the rule is selected. */
	public final String getName() {
		return name;
	}

	/** The title shown on the rule tab. */
	public final String getLocalizedName() {
		return localizedName;
	}
}
