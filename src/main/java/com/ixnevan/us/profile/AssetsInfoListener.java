package com.ixnevan.us.profile;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.BaseLobby;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the profile assets request (/apis/profile/assets): "data": {"content": {"chip_silver",
 * "chip_rank", "vip_point", "gifts": [...]}}, shown in the profile panel opened from a lobby.
 */
public final class AssetsInfoListener implements ResponseCallback {
	final ProfilePanelNew panel;
	final BaseLobby lobby;

	public AssetsInfoListener(ProfilePanelNew panel, BaseLobby lobby) {
		this.panel = panel;
		this.lobby = lobby;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		JSONObject content = response.getJSONObject("data").getJSONObject("content");
		panel.setChipSilver(content.optLong("chip_silver", 0));
		panel.setChipProgress(content.optInt("chip_rank", 0));
		panel.setVipPoints(content.optLong("vip_point", 0));
		JSONArray gifts = content.optJSONArray("gifts");
		if (gifts != null) {
			lobby.runOnUiThread(new GiftItemsTask(panel, gifts));
		}
	}

	@Override
	public final void onError(String message, int code) {
		Logger.error("ProfilePanelNew", "assets: " + code + " " + message);
	}

	@Override
	public final void onGameError(String message, int code, String type) {
		Logger.error("ProfilePanelNew", "assets: " + code + " " + message);
	}
}
