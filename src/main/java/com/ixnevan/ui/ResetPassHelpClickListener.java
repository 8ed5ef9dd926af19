package com.ixnevan.ui;

import android.view.View;

/**
 * Help button of the reset password screen: the help dialog of the screens before login.
 */
final class ResetPassHelpClickListener implements View.OnClickListener {
	final ResetPassActivity activity;

	ResetPassHelpClickListener(ResetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showHelpDialog();
	}
}
