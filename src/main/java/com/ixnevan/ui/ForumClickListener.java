package com.ixnevan.ui;

import android.content.Intent;

import com.ixnevan.customviews.SelectionListener;
import com.ixnevan.object.LocalizedGame;

/**
 * The FORUM tile: opens the forum, logged in with the saved account.
 */
final class ForumClickListener implements SelectionListener {
	final HomeActivity activity;

	ForumClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelect(LocalizedGame item) {
		Intent intent = new Intent(activity.getApplicationContext(), ForumActivity.class);
		intent.putExtra("com.ixnevan.us.forum_flag", true);
		intent.putExtra("com.ixnevan.us.forum_title", item.getLocalizedName());
		intent.putExtra("com.ixnevan.us.web_url", activity.getString(R.string.url_forum));
		activity.startActivity(intent);
	}
}
