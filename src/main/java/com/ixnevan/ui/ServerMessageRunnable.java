package com.ixnevan.ui;

/**
 * Shows the message of a SERVER_REPLY push in a message-only dialog.
 */
final class ServerMessageRunnable implements Runnable {
	final BaseActivity activity;
	final String message;

	ServerMessageRunnable(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (!activity.isFinishing()) {
			activity.showSimpleDummyDialog(message).show();
		}
	}
}
