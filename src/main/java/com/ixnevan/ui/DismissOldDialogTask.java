package com.ixnevan.ui;

import android.app.Dialog;

/**
 * Closes the reconnect dialog that a newer one (showing the new network) has replaced.
 */
final class DismissOldDialogTask implements Runnable {
	final NetworkChangeReceiver receiver;
	final Dialog dialog;

	DismissOldDialogTask(NetworkChangeReceiver receiver, Dialog dialog) {
		this.receiver = receiver;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
