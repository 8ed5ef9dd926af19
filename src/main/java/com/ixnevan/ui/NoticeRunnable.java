package com.ixnevan.ui;

/**
 * Shows a text in the activity's sliding network notice.
 */
final class NoticeRunnable implements Runnable {
	final BaseActivity activity;
	final String message;

	NoticeRunnable(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		activity.showNetworkNotice(message);
	}
}
