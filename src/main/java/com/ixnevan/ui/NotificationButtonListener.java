package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

/**
 * The announcements button of the home screen opens the list of announcements.
 */
final class NotificationButtonListener implements View.OnClickListener {
	final HomeActivity activity;

	NotificationButtonListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// GAP #26: the announcement screens enter the build with issue 26; the list is started by
		// name until then, and nothing opens while it is missing.
		Intent intent = new Intent().setClassName(activity, "com.ixnevan.ui.NotificationListActivity");
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			return;
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.fade_out);
	}
}
