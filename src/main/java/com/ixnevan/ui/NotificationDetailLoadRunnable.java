/*
 * Fills NotificationDetailActivity from an already parsed server response. A non-zero "code" shows
 * the load-failure state. Code 0 decodes data.content with StringUtils.decodeContent, stores it on
 * the item and shows it in contentView.
 */
package com.ixnevan.ui;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.StringUtils;

import org.json.JSONObject;

final class NotificationDetailLoadRunnable
implements Runnable {
	final NotificationDetailActivity	activity;

	final ServerResponse				response;

	NotificationDetailLoadRunnable(NotificationDetailActivity activity, ServerResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		try {
			JSONObject json = this.response.data;
			int code = json.getInt("code");

			if(code != 0) {
				this.activity.showLoadFailure();
			} else {
				JSONObject data = json.getJSONObject("data");

				this.activity.item.setContent(StringUtils.decodeContent(this.activity.getApplicationContext(),
						data.getString("content")));
				// The text view reads the content back from the item, so it shows exactly what the
				// item stored.
				this.activity.contentView.setText(this.activity.item.getContent());
			}
		} catch(Exception e) {
			;
		}
	}
}
