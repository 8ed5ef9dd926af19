package com.ixnevan.ui;

/**
 * Shows the server's answer to a sent feedback in a message dialog.
 */
final class OutGameFeedbackResultTask implements Runnable {
	final BaseActivityOutGame activity;
	final String message;

	OutGameFeedbackResultTask(BaseActivityOutGame activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (!activity.isFinishing()) {
			activity.createMessageDialog(message, null).show();
		}
	}
}
