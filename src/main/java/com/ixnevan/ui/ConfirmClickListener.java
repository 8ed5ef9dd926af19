/*
 * Click handler that replies through ApiClient.sendReply with the activity's session listener, the
 * stored user name and token, and activity.flag as it stands at click time. It then dismisses the
 * dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

import com.ixnevan.api.service.ApiClient;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;
	final String userName;
	final String token;

	ConfirmClickListener(BaseActivity activity, String userName, String token) {
		this.activity = activity;
		this.userName = userName;
		this.token = token;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ApiClient.sendReply(activity.sessionListener, userName, token, activity.flag);
		dialog.dismiss();
	}
}
