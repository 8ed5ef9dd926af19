package com.ixnevan.ui;

import android.view.View;

/**
 * The help button of the home screen: shows the help dialog.
 */
final class HelpClickListener implements View.OnClickListener {
	final BaseLobby lobby;

	HelpClickListener(BaseLobby lobby) {
		this.lobby = lobby;
	}

	@Override
	public final void onClick(View v) {
		lobby.goToLogin();
	}
}
