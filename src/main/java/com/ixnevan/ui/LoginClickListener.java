package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

/**
 * The login buttons of the guest panel on the home screen: open the login screen.
 */
final class LoginClickListener implements View.OnClickListener {
	final HomeActivity activity;

	LoginClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
	}
}
