package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Declining the import question only closes it.
 */
final class ImportConfirmDeclineListener implements DialogInterface.OnClickListener {
	final FriendListActivity activity;

	ImportConfirmDeclineListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
