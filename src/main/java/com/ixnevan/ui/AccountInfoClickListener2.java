/*
 * Opens the account info screen when a view on the preferences screen is clicked, starting it from
 * the application context.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

final class AccountInfoClickListener2 implements View.OnClickListener {
	final PreferencesActivity activity;
	
	AccountInfoClickListener2(PreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(
				activity.getApplicationContext(),
				AccountInfoActivity.class));
	}

}
