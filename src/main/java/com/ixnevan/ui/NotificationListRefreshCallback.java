/*
 * Handles errors like NotificationListCallback, by posting NotificationLoadErrorTask. A response
 * body, after logging, goes to TabBuildTask on the activity's main handler instead of the list
 * parser.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.DownloadCallback;
import com.ixnevan.utils.Logger;

final class NotificationListRefreshCallback
implements DownloadCallback {
	final NotificationListActivity	activity;

	NotificationListRefreshCallback(NotificationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRequestError() {
		this.activity.mainHandler.post(new NotificationLoadErrorTask(this.activity));
	}

	@Override
	public final void onResponse(byte[] responseBody) {
		Logger.log("NotificationListActivity", new String(responseBody));
		this.activity.mainHandler.post(new TabBuildTask(this, responseBody));
	}
}
