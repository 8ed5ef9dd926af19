package com.ixnevan.us.profile;

import android.content.Intent;
import android.view.View;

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
		// Named rather than referenced: the notification screen is built in a later stage.
		Intent intent = new Intent();
		intent.setClassName(panel.baseActivity, "com.ixnevan.ui.NotificationListActivity");
		panel.baseActivity.startActivity(intent);
	}
}
