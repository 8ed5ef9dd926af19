/*
 * Opens RegisterActivity from LoginHomeActivity on click, with no extras and without finishing the
 * current screen.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

final class RegisterNavClickListener
implements View.OnClickListener {

	final LoginHomeActivity activity;

	RegisterNavClickListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent registerActivity = new Intent(this.activity.getApplicationContext(), RegisterActivity.class);
		this.activity.startActivity(registerActivity);
	}
}
