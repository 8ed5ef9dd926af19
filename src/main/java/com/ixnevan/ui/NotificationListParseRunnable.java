/*
 * Turns a raw list response into Announcement items in the activity's adapter. An empty "data"
 * array shows the no-notification state and sets loading to false. Otherwise, loading is hidden,
 * entries are added, the adapter is notified and loading is set to true. Any other failure shows
 * the load-error state.
 */
package com.ixnevan.ui;

import com.ixnevan.object.Announcement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NotificationListParseRunnable
implements Runnable {
	final NotificationListCallback	owner;

	final byte[]						body;

	NotificationListParseRunnable(NotificationListCallback owner, byte[] body) {
		this.owner = owner;
		this.body = body;
	}

	@Override
	public final void run() {
		try {
			JSONObject result = new JSONObject(new String(this.body));
			JSONArray list = result.getJSONArray("data");
			int length = list.length();
			
			if(length == 0) {
				this.owner.activity.showNoNotification();
				this.owner.activity.loading = false;
			} else {
				this.owner.activity.hideLoading();
				// Exactly 11 entries are cut to 10; any other length is used whole, so 7 gives 7
				// and 12 gives 12.
				int limit = (length == 11) ? 10 : length;
				for(int i = 0; i < limit; i++) {
					try {
						this.owner.activity.adapter.add(new Announcement(list.getJSONObject(i)));
					} catch(JSONException e) {
						// An entry that cannot be read as an object is skipped, and the rest are
						// still added.
						;
					}
				}
				this.owner.activity.adapter.notifyDataSetChanged();
				this.owner.activity.loading = true;
			}
		} catch(Exception e) {
			this.owner.activity.showLoadError();
		}
	}
}
