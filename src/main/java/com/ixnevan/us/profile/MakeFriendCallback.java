package com.ixnevan.us.profile;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to a friend request from the profile panel: ok[0], when present, is shown; an error shows
 * its message and turns the button back on.
 */
final class MakeFriendCallback implements ResponseCallback {
	final ProfilePanelNew panel;

	MakeFriendCallback(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONArray ok = response.has("ok") ? response.getJSONArray("ok") : new JSONArray();
		if (ok.length() > 0 && panel.baseActivity != null) {
			panel.baseActivity.showMessage(ok.getString(0));
		}
	}

	@Override
	public final void onError(String message, int errorCode) {
		failed(message);
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		failed(message);
	}

	private void failed(String message) {
		panel.post(new Runnable() {
			@Override
			public void run() {
				panel.makeFriendButton.setEnabled(true);
			}
		});
		if (panel.baseActivity != null) {
			panel.baseActivity.showMessage(message);
		}
	}
}
