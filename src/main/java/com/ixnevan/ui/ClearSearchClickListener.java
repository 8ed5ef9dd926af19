package com.ixnevan.ui;

import android.view.View;

/**
 * Clears the search box; the search watcher then shows the whole filtered list again.
 */
final class ClearSearchClickListener implements View.OnClickListener {
	final FriendListActivity activity;

	ClearSearchClickListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchEdit.setText("");
	}
}
