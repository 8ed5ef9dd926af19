/*
 * On click, turns on LoginHomeActivity's progress state and then starts a device login.
 */
package com.ixnevan.ui;

import android.view.View;

final class LoginButtonClickListener
implements View.OnClickListener {

	final LoginHomeActivity activity;

	LoginButtonClickListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
        // Progress is set first, so the indicator is already on when loginWithDevice runs.
        this.activity.setProgress(true);
        this.activity.loginWithDevice();
	}
}
