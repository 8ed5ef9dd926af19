/*
 * Dialog button handler that dismisses the dialog, stores false under the default preference
 * "isexitapp", then calls exitToHome on the activity.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class ExitAppListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	ExitAppListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(activity.getApplicationContext());
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isexitapp", false);
		// commit writes synchronously, so the value is stored before exitToHome runs.
		editor.commit();

		activity.exitToHome();
	}
}
