package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Close button of the form's error dialog: only closes it, so the user can correct the fields.
 */
final class ChangePasswordDialogCloseListener implements DialogInterface.OnClickListener {
	final ChangePasswordActivity activity;

	ChangePasswordDialogCloseListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
