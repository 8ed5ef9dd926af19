package com.ixnevan.us.profile;

import android.view.View;

/**
 * The gift button opens the shop through the screen showing the panel (ProfileCallback.openShop).
 */
final class SendGiftClickListener implements View.OnClickListener {
	final ProfilePanelNew panel;

	SendGiftClickListener(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onClick(View v) {
		if (panel.panelListener != null) {
			panel.panelListener.openShop();
		}
	}
}
