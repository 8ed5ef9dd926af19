/*
 * Parses a raw detail response on the main handler's thread. It logs the body, decodes
 * data.content into the activity's item and shows it in contentView. Malformed JSON or a missing
 * key only prints a stack trace and leaves the view as it was.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class NotificationDetailParseRunnable
implements Runnable {
	final NotificationDetailCallback	owner;

	final byte[]						body;

	NotificationDetailParseRunnable(NotificationDetailCallback param, byte[] body) {
		this.owner = param;
		this.body = body;
	}

	@Override
	public final void run() {
		try {
			// new String(byte[]) decodes with the platform default charset.
			final JSONObject result = new JSONObject(new String(this.body));
			Logger.log("BaseActivityOutGame", new String(this.body));
			
			final JSONObject data = result.getJSONObject("data");
			this.owner.activity.item.setContent(StringUtils.decodeContent(this.owner.activity.getApplicationContext(),
					data.getString("content")));
			this.owner.activity.contentView.setText(this.owner.activity.item.getContent());
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
}
