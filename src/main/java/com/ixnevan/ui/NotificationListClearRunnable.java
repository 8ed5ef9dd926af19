/*
 * Resets NotificationListActivity to a loading state when mode is 0. The message text shows the
 * loading string, the progress bar appears, and the adapter is emptied and told to redraw. Any
 * other mode does nothing.
 */
package com.ixnevan.ui;

import android.view.View;

final class NotificationListClearRunnable
implements Runnable {
	final NotificationListActivity	activity;

	final int						mode;

	NotificationListClearRunnable(NotificationListActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final void run() {
		if(this.mode == 0) {
			this.activity.messageText.setVisibility(View.VISIBLE);
			this.activity.messageText.setText(this.activity.getResources().getString(R.string.general_loading));
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.adapter.clear();
			this.activity.adapter.notifyDataSetChanged();
		}
	}
}
