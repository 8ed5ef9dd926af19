package com.ixnevan.ui;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One entry of the free-chip feed (SESSION 11 reply, "ok"): [id, type, title, content, url,
 * shareData, rewarded]. type is a FeedType code; url is the page of OPEN_URL entries; shareData is
 * the JSON text {title, description, link} of SHARE entries; rewarded is 1 once claimed. Only id
 * and type are required.
 */
public final class FeedItem {

	final FreeChipsActivity3 activity;
	public final String id;
	public final FeedType type;
	public final String title;
	public final String content;
	public final String url;
	public final String shareData;
	public boolean rewarded;

	public FeedItem(FreeChipsActivity3 activity, JSONArray entry) throws JSONException {
		this.activity = activity;
		this.id = entry.getString(0);
		this.type = FeedType.fromCode(entry.getInt(1));
		this.title = entry.optString(2, "");
		this.content = entry.optString(3, "");
		this.url = entry.optString(4, "");
		this.shareData = entry.optString(5, "{}");
		this.rewarded = entry.optInt(6, 0) == 1;
	}

	@Override
	public final String toString() {
		return id + " " + type + " " + title;
	}
}
