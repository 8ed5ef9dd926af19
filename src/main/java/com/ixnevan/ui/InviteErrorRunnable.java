/*
 * Runs on the main thread after a game error from the invite request: it hides the loading dialog
 * and shows the server's message, but only while the activity is resumed.
 */
package com.ixnevan.ui;

final class InviteErrorRunnable implements Runnable {
	final InviteResultCallback callback;
	final String message;
	
	InviteErrorRunnable(InviteResultCallback callback, String message) {
		this.callback = callback;
		this.message = message;
	}
	
	@Override
	public final void run() {
		this.callback.listener.activity.showLoadingDialog(false);
		if (this.callback.listener.activity.isResumed()) {
			this.callback.listener.activity.createMessageDialog(message, null).show();
		}
	}
}
