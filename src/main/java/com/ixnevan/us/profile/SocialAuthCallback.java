package com.ixnevan.us.profile;

import android.view.View;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to linking the account to Facebook from the profile panel (AUTH 9): the authenticate
 * button goes away and ok[0], when present, is shown in a dialog; an error shows its message.
 */
final class SocialAuthCallback implements ResponseCallback {
	final ProfilePanelNew panel;

	SocialAuthCallback(ProfilePanelNew panelNew) {
		this.panel = panelNew;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONArray ok = response.has("ok") ? response.getJSONArray("ok") : new JSONArray();
		final String message = ok.length() > 0 ? ok.getString(0) : "";
		panel.post(new Runnable() {
			@Override
			public void run() {
				panel.authButton.setVisibility(View.GONE);
			}
		});
		if (message.length() > 0) {
			panel.post(new ShowDialogTask(this, message));
		}
	}

	@Override
	public final void onError(String message, int errorCode) {
		panel.post(new ShowDialogTask(this, message));
	}

	@Override
	public final void onGameError(String message, int errorCode, String xmlTag) {
		panel.post(new ShowDialogTask(this, message));
	}
}
