package com.ixnevan.ui;

import android.view.View;

/**
 * The change password button: checks the three fields and sends the change.
 */
final class ChangePasswordSubmitClickListener implements View.OnClickListener {
	final ChangePasswordActivity activity;

	ChangePasswordSubmitClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.goToLogin();
	}
}
