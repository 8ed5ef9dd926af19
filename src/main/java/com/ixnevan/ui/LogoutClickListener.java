/*
 * Shows the logout confirmation dialog. When goToLogin() returns true, it shows only the
 * deny-logout message instead.
 */
package com.ixnevan.ui;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
	
	final PreferencesActivity activity;
	
	LogoutClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.goToLogin()) {
			activity.showMessage(activity.getString(R.string.preferences_deny_logout));
			return;
		}

		activity.createLogoutDialog().show();
	}

}
