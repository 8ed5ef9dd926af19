package com.ixnevan.us.profile;

import android.content.Intent;
import android.view.View;

/**
 * The chip button opens the chip transfer screen with the shown player as receiver (PLAYER).
 */
final class SendChipClickListener implements View.OnClickListener {
	final ProfilePanelNew panel;

	SendChipClickListener(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onClick(View v) {
		if (panel.baseActivity == null) {
			return;
		}
		// Named rather than referenced: the transfer screen is built in a later stage.
		Intent intent = new Intent();
		intent.setClassName(panel.baseActivity, "com.ixnevan.ui.TransferChipActivity");
		intent.putExtra("PLAYER", panel.currentUsername);
		panel.baseActivity.startActivity(intent);
	}
}
