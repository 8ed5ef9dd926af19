/*
 * Click handler for the panel's authentication button. It logs the click and starts the panel's
 * Facebook login or user lookup.
 */
package com.ixnevan.us.profile;

import android.view.View;

import com.ixnevan.utils.Logger;

final class AuthClickListener implements View.OnClickListener {
	final ProfilePanelNew panel;

	AuthClickListener(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onClick(View view) {
		Logger.log(ProfilePanelNew.TAG, "on click");
		panel.authenticateFacebook();
	}
}
