/*
 * Switches the app language to "en". It sets the shared config value first, then the activity
 * applies the language and shows its network dialog.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.utils.AppConfig2;

final class LanguageEnClickListener implements View.OnClickListener {
	
	final PreferencesActivity activity;
	
	LanguageEnClickListener(PreferencesActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onClick(View arg0) {
		AppConfig2.language = "en";
		activity.changeLanguage("en");

		activity.showNetworkDialog("en");
	}
}
