package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Close button of a message dialog: closes it, then runs the dialog's callback if it has one.
 */
final class CallbackCloseClickListener implements DialogInterface.OnClickListener {
	final BaseActivityBeforeLogin activity;
	final ActionCallback callback;

	CallbackCloseClickListener(BaseActivityBeforeLogin activity, ActionCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (callback != null) {
			callback.run();
		}
	}
}
