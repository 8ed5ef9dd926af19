/*
 * Copies the vibrate checkbox state into the SoundManager instance for the application context on
 * each click.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.utils.sound.SoundManager;

final class SettingToggleClickListener implements View.OnClickListener {
	final PreferencesActivity activity;
	
	SettingToggleClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance(activity.getApplicationContext()).setVibrationEnabled(activity.vibrateCheck.isChecked());

	}

}
