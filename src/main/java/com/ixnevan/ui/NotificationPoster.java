package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.api.service.Commands;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the free-chip missions of a BUY_CHIP reply (entries [id, title, content, smsFormat] in
 * "ok"); other messages are ignored. An "error" reply shows the load-error text.
 */
final class NotificationPoster implements Runnable {
	final FreeChipsListActivity activity;
	final ServerResponse response;

	NotificationPoster(FreeChipsListActivity activity, ServerResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		if (!StringUtils.isEqual(response.command, Commands.BUY_CHIP)) {
			return;
		}
		try {
			if (response.has("error")) {
				activity.progressBar.setVisibility(View.GONE);
				activity.messageView.setVisibility(View.VISIBLE);
				activity.messageView.setText(activity.getString(R.string.buychip_loaderror));
				return;
			}
			JSONArray missions = response.getJSONArray("ok");
			if (missions.length() == 0) {
				FreeChipsListActivity.showNoNotifications(activity);
			} else {
				FreeChipsListActivity.hideLoading(activity);
				activity.adapter.clear();
				for (int i = 0; i < missions.length(); i++) {
					activity.adapter.add(new NotificationItem(missions.getJSONArray(i)));
				}
				activity.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			Logger.error("BaseActivityOutGame", "Error@freeChipsList:" + e.getMessage(), e);
			FreeChipsListActivity.showNoNotifications(activity);
		}
	}
}
