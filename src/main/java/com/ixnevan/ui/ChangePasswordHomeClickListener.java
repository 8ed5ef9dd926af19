package com.ixnevan.ui;

import android.view.View;

/**
 * The top left button: leaves the screen without changing the password.
 */
final class ChangePasswordHomeClickListener implements View.OnClickListener {
	final ChangePasswordActivity activity;

	ChangePasswordHomeClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
