package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

import com.ixnevan.object.Announcement;

/**
 * A click on the single announcement of the home panel opens it in full.
 */
class AnnouncementClickListener implements View.OnClickListener {
	final HomeActivity activity;
	final Announcement announcement;

	AnnouncementClickListener(HomeActivity activity, Announcement announcement) {
		this.activity = activity;
		this.announcement = announcement;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), NotificationDetailActivity.class);
		intent.putExtra("com.ixnevan.us.NotificationDetail.EXTRA_ITEM", announcement);
		activity.startActivity(intent);
	}
}
