package com.ixnevan.us.profile;

import android.view.View;

/**
 * A tap on the user's own avatar (the only one made clickable) asks the screen to let the user
 * change it; the lobby's ProfileCallback.reloadProfile offers the gallery and camera choices.
 */
final class AvatarClickListener implements View.OnClickListener {
	final ProfilePanelNew panel;

	AvatarClickListener(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onClick(View v) {
		if (panel.panelListener != null) {
			panel.panelListener.reloadProfile();
		}
	}
}
