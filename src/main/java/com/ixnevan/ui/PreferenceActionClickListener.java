/*
 * On click, calls the preferences activity's reloginSaved() and does nothing else.
 */
package com.ixnevan.ui;

import android.view.View;

final class PreferenceActionClickListener implements View.OnClickListener {
	final PreferencesActivity activity;
	
	PreferenceActionClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.reloginSaved();
	}

}
