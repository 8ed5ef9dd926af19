/*
 * Download callback for a notification's detail. A response body is posted to the activity's main
 * handler as NotificationDetailParseRunnable; a request error leaves the screen unchanged.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.DownloadCallback;

final class NotificationDetailCallback
implements DownloadCallback {
	final NotificationDetailActivity	activity;

	NotificationDetailCallback(NotificationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRequestError() {
	}

	@Override
	public final void onResponse(byte[] responseBody) {
		this.activity.mainHandler.post(new NotificationDetailParseRunnable(this, responseBody));
	}
}
