package com.ixnevan.us.request.callback;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.us.profile.ProfilePanelNew;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to the player's own profile request (PROFILE 0): "ok" is [accountName, email, nickName,
 * fullName, birthday, gender, address, money, ...]. The money becomes the user's cash and is shown
 * on the profile panel.
 */
public final class ProfileRequestCallback implements ResponseCallback {
	final MyApplication app;
	final ProfilePanelNew panel;

	public ProfileRequestCallback(MyApplication app, ProfilePanelNew panel) {
		this.app = app;
		this.panel = panel;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONArray profile = response.getJSONArray("ok");
		long money = profile.getLong(7);
		app.setUserCash(money);
		if (panel != null) {
			panel.setChipSilver(money);
		}
	}

	@Override
	public final void onError(String message, int code) {
		Logger.error("ProfileRequestCallback", "Profile request failed: " + message + " (" + code + ")");
	}

	@Override
	public final void onGameError(String message, int code, String gameId) {
		Logger.error("ProfileRequestCallback", "Profile request failed: " + message + " (" + code + ")");
	}
}
