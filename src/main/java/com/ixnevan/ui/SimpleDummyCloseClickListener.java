package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Close button of a message-only dialog; it only closes it.
 */
final class SimpleDummyCloseClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	SimpleDummyCloseClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
