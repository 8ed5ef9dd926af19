/*
 * Download callback for the notification list. Errors post NotificationLoadErrorTask to the
 * activity's main handler; responses are logged and posted as NotificationListParseRunnable, so
 * view updates happen on that handler's thread.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.DownloadCallback;
import com.ixnevan.utils.Logger;

final class NotificationListCallback
implements DownloadCallback {
	final NotificationListActivity	activity;

	NotificationListCallback(NotificationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRequestError() {
		this.activity.mainHandler.post(new NotificationLoadErrorTask(this.activity));
	}

	@Override
	public final void onResponse(byte[] responseBody) {
		Logger.log("NotificationListActivity", new String(responseBody));
		this.activity.mainHandler.post(new NotificationListParseRunnable(this, responseBody));
	}
}
