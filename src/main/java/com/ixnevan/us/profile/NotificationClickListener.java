package com.ixnevan.us.profile;

import android.content.Intent;
import android.view.View;

import com.ixnevan.ui.NotificationListActivity;

/**
 * The profile panel's notification button opens the notification list.
 */
final class NotificationClickListener implements View.OnClickListener {
	final ProfilePanelNew panel;

	NotificationClickListener(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onClick(View v) {
		if (panel.baseActivity == null) {
			return;
		}
		Intent intent = new Intent(panel.baseActivity, NotificationListActivity.class);
		panel.baseActivity.startActivity(intent);
	}
}
