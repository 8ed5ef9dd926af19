package com.ixnevan.ui;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One free-chip mission of FreeChipsListActivity, from an entry [id, title, content, smsFormat]
 * of the server's list. smsFormat is the invite text the friend list sends by SMS; it is empty
 * when the mission needs no SMS.
 */
final class NotificationItem {
	final int id;
	final String title;
	final String content;
	final String smsFormat;

	/**
	 * id, title and content are required, and a missing one throws JSONException.
	 */
	NotificationItem(JSONArray entry) throws JSONException {
		id = entry.getInt(0);
		title = entry.getString(1);
		content = entry.getString(2);
		smsFormat = entry.isNull(3) ? "" : entry.getString(3);
	}
}
