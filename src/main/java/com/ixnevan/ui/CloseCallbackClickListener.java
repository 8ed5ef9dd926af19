package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Close button of a message dialog: closes it, then runs the optional callback.
 */
final class CloseCallbackClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	final ActionCallback callback;

	CloseCallbackClickListener(BaseActivity activity, ActionCallback callback) {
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
