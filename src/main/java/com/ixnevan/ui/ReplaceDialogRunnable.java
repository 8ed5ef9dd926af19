/*
 * Dismisses any reconnectDialog the activity still holds, then builds a new network dialog with
 * the message, stores it in the same field and shows it.
 */
package com.ixnevan.ui;

final class ReplaceDialogRunnable implements Runnable {
	final BaseActivity	activity;
	final String		message;
	
	ReplaceDialogRunnable(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final void run() {
		if (activity.reconnectDialog != null) {
			activity.reconnectDialog.dismiss();
		}
		activity.reconnectDialog = BaseActivity.showNetworkDialog(activity, message);
		activity.reconnectDialog.show();
	}
}
