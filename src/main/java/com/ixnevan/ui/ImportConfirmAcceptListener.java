package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Accepting the import question closes it and imports the contacts.
 */
final class ImportConfirmAcceptListener implements DialogInterface.OnClickListener {
	final FriendListActivity activity;

	ImportConfirmAcceptListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.importContacts();
	}
}
