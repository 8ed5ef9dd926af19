/*
 * Dialog button handler that calls showLoadingDialog(true), then openGameTable with the stored
 * user name, password and login type plus the fixed arguments true and 1. Finally it dismisses the
 * dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class ReconnectClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;
	final String username;
	final String password;
	final int loginType;

	ReconnectClickListener(BaseActivity activity, String username, String password, int loginType) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.loginType = loginType;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.showLoadingDialog(true);
		activity.openGameTable(username, password, loginType, true, 1);
		dialog.dismiss();
	}
}
