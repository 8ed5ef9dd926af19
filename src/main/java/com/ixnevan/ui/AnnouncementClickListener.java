package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

import com.ixnevan.object.Announcement;

/**
 * A click on the single announcement of the home panel opens it in full.
 */
final class AnnouncementClickListener implements View.OnClickListener {
	final HomeActivity activity;
	final Announcement announcement;

	AnnouncementClickListener(HomeActivity activity, Announcement announcement) {
		this.activity = activity;
		this.announcement = announcement;
	}

	@Override
	public final void onClick(View v) {
		// GAP #26: the announcement screens enter the build with issue 26; the detail screen is
		// started by name until then, and nothing opens while it is missing.
		Intent intent = new Intent().setClassName(activity, "com.ixnevan.ui.NotificationDetailActivity");
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			return;
		}
		intent.putExtra("com.ixnevan.us.NotificationDetail.EXTRA_ITEM", announcement);
		activity.startActivity(intent);
	}
}
