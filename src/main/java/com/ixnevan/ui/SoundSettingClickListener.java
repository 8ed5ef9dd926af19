/*
 * Copies the sound checkbox state into the SoundManager instance for the application context on
 * each click.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.utils.sound.SoundManager;

final class SoundSettingClickListener implements View.OnClickListener {
	final PreferencesActivity activity;
	
	SoundSettingClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance(
				activity.getApplicationContext())
				.setSoundEnabled(activity.soundCheck.isChecked());

	}

}
