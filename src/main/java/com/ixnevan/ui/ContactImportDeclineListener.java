package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Declining the import question only closes it.
 */
final class ContactImportDeclineListener implements DialogInterface.OnClickListener {
	final ContactActivity activity;

	ContactImportDeclineListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
