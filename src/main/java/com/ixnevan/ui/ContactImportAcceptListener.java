package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Accepting the import question closes it and imports the contacts.
 */
final class ContactImportAcceptListener implements DialogInterface.OnClickListener {
	final ContactActivity activity;

	ContactImportAcceptListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.importContacts();
	}
}
