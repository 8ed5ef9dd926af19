package com.ixnevan.us.profile;

import org.json.JSONObject;

/**
 * One achievement of a player's profile, keyed by the name of the string resource that titles it
 * (Localizer.find). The server's object gives {"level": n, "progress": p, "total": t}; all three are
 * optional.
 */
final class AchievementItem {
	final String key;
	final int level;
	final long progress;
	final long total;

	AchievementItem(JSONObject object, String key) {
		this.key = key;
		this.level = object.optInt("level", 0);
		this.progress = object.optLong("progress", 0);
		this.total = object.optLong("total", 0);
	}
}
