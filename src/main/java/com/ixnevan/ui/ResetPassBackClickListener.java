package com.ixnevan.ui;

import android.view.View;

/**
 * Back button of the reset password screen: returns to the login screen it came from.
 */
final class ResetPassBackClickListener implements View.OnClickListener {
	final ResetPassActivity activity;

	ResetPassBackClickListener(ResetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
