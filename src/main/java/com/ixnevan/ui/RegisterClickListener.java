package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

/**
 * The register button of the guest panel on the home screen: opens the sign-up form.
 */
final class RegisterClickListener implements View.OnClickListener {
	final HomeActivity activity;

	RegisterClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), RegisterActivity.class));
	}
}
