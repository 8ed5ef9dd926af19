/*
 * Click handler for the panel's close button, which hands off to the panel's dismiss method.
 */
package com.ixnevan.us.profile;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final ProfilePanelNew panel;

	CloseClickListener(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onClick(View v) {
		panel.dismiss();
	}

}
