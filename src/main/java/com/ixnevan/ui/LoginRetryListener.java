/*
 * Handles the positive button of the login-error dialog. It dismisses the dialog, shows the
 * logging-in indicator and sends the registration info again with the activity's username and the
 * kept password.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.utils.Logger;

final class LoginRetryListener implements DialogInterface.OnClickListener {
	
	final LoginErrorTask owner;
	
	LoginRetryListener(LoginErrorTask task) {
		this.owner = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		owner.owner.activity.showLoading(
				owner.owner.activity.getString(R.string.login_logingin), true);

		try {
			// Each attempt gets a new LoginCallback, so a later failure shows the retry dialog
			// again. Exceptions thrown by the send are only logged.
			AccountApi.sendRegistrationInfo(new LoginCallback(owner.owner.activity, owner.owner.password, owner.owner.app),
					owner.owner.activity.username, owner.owner.password,
					owner.owner.activity.getApplicationContext());
		} catch (Exception e) {
			Logger.error("BaseActivity", "Error@login:" + e.getMessage(), e);
		}
	}

}
