/*
 * Opens the change-password screen for a result with request code 4. When goToLogin() returns
 * true, it shows only the deny-change-password message instead.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

final class PasswordMenuClickListener implements View.OnClickListener {
	final PreferencesActivity activity;
	
	PasswordMenuClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.goToLogin()) {
			activity.showMessage(activity.getString(R.string.preferences_deny_change_pwd));
			return;
		}
		Intent mRegIntent = new Intent(activity.getApplicationContext(),
				ChangePasswordActivity.class);
		activity.startActivityForResult(mRegIntent, 4);
	}

}
