package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Cancelling the host dialog only closes it; the host and port stay as saved.
 */
final class IpDialogCancelListener implements DialogInterface.OnCancelListener {
	final HomeActivity activity;

	IpDialogCancelListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
