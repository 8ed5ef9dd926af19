package com.ixnevan.us.profile;

import android.view.View;

import com.ixnevan.api.service.ApiClient;

/**
 * The kick text (offered to the dealer of the table) asks the server to remove the shown player
 * from the table, then closes the panel. The table's push tells the seats of the result.
 */
final class KickClickListener implements View.OnClickListener {
	final ProfilePanelNew panel;

	KickClickListener(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onClick(View v) {
		ApiClient.sendKick(new KickCallback(panel), panel.currentUsername);
		panel.dismiss();
	}
}
