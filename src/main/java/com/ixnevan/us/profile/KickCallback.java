package com.ixnevan.us.profile;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

/**
 * Reply to a kick from the profile panel: only a refusal is shown.
 */
final class KickCallback implements ResponseCallback {
	final ProfilePanelNew panel;

	KickCallback(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onSuccess(ServerResponse response) {
	}

	@Override
	public final void onError(String message, int errorCode) {
		if (panel.baseActivity != null) {
			panel.baseActivity.showMessage(message);
		}
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		if (panel.baseActivity != null) {
			panel.baseActivity.showMessage(message);
		}
	}
}
