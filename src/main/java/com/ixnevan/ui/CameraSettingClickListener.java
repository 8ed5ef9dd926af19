/*
 * Saves the advanced-camera checkbox state to the activity's shared preferences on each click.
 */
package com.ixnevan.ui;

import android.content.SharedPreferences;
import android.view.View;

final class CameraSettingClickListener implements View.OnClickListener {
	final PreferencesActivity activity;
	
	CameraSettingClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean(activity.getString(R.string.pref_using_advance_camera_key),
				activity.cameraCheck.isChecked());

		// commit writes synchronously, so the value is stored before the click handler returns.
		editor.commit();

	}

}
