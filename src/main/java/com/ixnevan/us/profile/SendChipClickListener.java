package com.ixnevan.us.profile;

import android.content.Intent;
import android.view.View;

import com.ixnevan.ui.TransferChipActivity;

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
		Intent intent = new Intent(panel.baseActivity, TransferChipActivity.class);
		intent.putExtra("PLAYER", panel.currentUsername);
		panel.baseActivity.startActivity(intent);
	}
}
