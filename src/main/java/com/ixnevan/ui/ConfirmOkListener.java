/*
 * OK-button handler of the confirm dialog. It sends a reply through FriendsFetcher.sendReply with
 * the session listener, the stored user name, the second value stored as password and a fixed 1,
 * then dismisses the dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

import com.ixnevan.api.service.FriendsFetcher;

final class ConfirmOkListener implements DialogInterface.OnClickListener {

	final ConfirmDialogRunnable parent;
	final String username;
	final String password;

	ConfirmOkListener(ConfirmDialogRunnable parent, String username, String password) {
		this.parent = parent;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FriendsFetcher.sendReply(parent.listener.activity.sessionListener, username, password, 1);
		dialog.dismiss();
	}
}
