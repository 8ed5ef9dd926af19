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
		Intent intent = new Intent(activity.getApplicationContext(), NotificationListActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.fade_out);
	}
}
