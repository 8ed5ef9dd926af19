/*
 * Applies one page of notifications to the list screen. A non-zero code shows the load error, an
 * empty data array shows the no-notification state, and otherwise announcements are appended to
 * the adapter and the list is refreshed.
 */
package com.ixnevan.ui;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.Announcement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NotificationResponseTask implements Runnable {
	
	final NotificationListActivity activity;
	
	final ServerResponse response;
	
	NotificationResponseTask(NotificationListActivity activity, ServerResponse response) {
		this.activity = activity;
		this.response = response;
	}

	public final void run() {
		try {
			JSONObject json = response.data;

			if (json.getInt("code") != 0) {
				activity.showLoadError();
			} else {
				JSONArray data = json.getJSONArray("data");
				int length = data.length();
				if (length == 0) {
					activity.showNoNotification();
				} else {
					activity.hideLoading();
					// An eleventh item is dropped: a reply of 11 adds 10 rows, while a reply of 7
					// adds all 7.
					length = length == 11 ? 10 : length;
					for (int i = 0; i < length; ++i) {
						// A malformed entry is skipped and the remaining entries are still added.
						try {
							Announcement announcement = new Announcement(
									data.getJSONObject(i));
							activity.adapter.add(announcement);
						} catch (JSONException e) {
						}
					}
					activity.adapter.notifyDataSetChanged();
				}
			}

		} catch (Exception e) {
			// Do nothing :(
		}
	}

}
