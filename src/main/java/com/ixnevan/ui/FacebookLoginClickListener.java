/*
 * Forwards a click to LoginHomeActivity.onFacebookLoginClicked, passing the same view.
 */
package com.ixnevan.ui;

import android.view.View;

final class FacebookLoginClickListener
implements View.OnClickListener {

	final LoginHomeActivity activity;

	FacebookLoginClickListener(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.onFacebookLoginClicked(v);
	}
}
