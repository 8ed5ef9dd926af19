package com.ixnevan.ui;

import android.content.DialogInterface;

/**
 * Declining the free-chip SMS question only closes it.
 */
final class SendSmsCancelListener implements DialogInterface.OnClickListener {
	final FriendListActivity activity;

	SendSmsCancelListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
