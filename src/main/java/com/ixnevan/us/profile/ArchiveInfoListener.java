package com.ixnevan.us.profile;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the profile game request (/apis/profile/game): "data": {"content": {"highlight",
 * "achievements": {key: {...}}}}, shown as the achievement pages of the profile panel, the
 * highlighted one first.
 */
public final class ArchiveInfoListener implements ResponseCallback {
	final ProfilePanelNew panel;

	public ArchiveInfoListener(ProfilePanelNew panel) {
		this.panel = panel;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONObject content = response.getJSONObject("data").getJSONObject("content");
		JSONObject achievements = content.optJSONObject("achievements");
		panel.setAchievements(achievements == null ? new JSONObject() : achievements, content.optString("highlight", ""));
	}

	@Override
	public final void onError(String message, int code) {
		Logger.error("ProfilePanelNew", "achievements: " + code + " " + message);
	}

	@Override
	public final void onGameError(String message, int code, String type) {
		Logger.error("ProfilePanelNew", "achievements: " + code + " " + message);
	}
}
