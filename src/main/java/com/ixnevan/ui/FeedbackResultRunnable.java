package com.ixnevan.ui;

/**
 * Shows the server's answer to a sent feedback in a notice dialog, on the UI thread.
 */
final class FeedbackResultRunnable implements Runnable {
	final BaseActivityBeforeLogin activity;
	final String message;

	FeedbackResultRunnable(BaseActivityBeforeLogin activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (!activity.isFinishing()) {
			BaseActivityBeforeLogin.createNoticeDialog(activity, message).show();
		}
	}
}
