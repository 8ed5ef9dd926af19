package com.ixnevan.ui;

import android.view.View;

/**
 * The settings button of the home screen: opens the preferences.
 */
final class SettingClickListener implements View.OnClickListener {
	final HomeActivity activity;

	SettingClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openPreferences();
	}
}
