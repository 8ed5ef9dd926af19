package com.ixnevan.games.songbaibj;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Reply to joining the round; a refusal is shown on the table.
 */
final class ActionRequestCallback implements ResponseCallback {
	final BaCayGaActivity activity;

	ActionRequestCallback(BaCayGaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ServerResponse response) throws JSONException {
		Logger.debug("BCActivity", "joined the round");
	}

	@Override
	public void onError(String message, int code) {
		activity.showNotice(message);
	}

	@Override
	public void onGameError(String message, int code, String gameId) {
		onError(message, code);
	}
}
