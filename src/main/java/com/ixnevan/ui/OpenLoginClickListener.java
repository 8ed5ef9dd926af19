/*
 * Opens LoginActivity on click with no extras. LoginHomeActivity is not finished, so it stays
 * behind the new screen.
 */
package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

final class OpenLoginClickListener
implements View.OnClickListener {

	final LoginHomeActivity activity;

	OpenLoginClickListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity.getApplicationContext(), LoginActivity.class);
		this.activity.startActivity(intent);
	}
}
