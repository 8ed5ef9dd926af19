package com.ixnevan.games.songbai;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Reply to joining a Ba Cay round; a refusal is shown and the join button comes back.
 */
final class BaCayActionCallback implements ResponseCallback {
	final BaCayv2Activity activity;

	BaCayActionCallback(BaCayv2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ServerResponse response) throws JSONException {
		Logger.debug("BaCayv2Activity", "joined the round");
	}

	@Override
	public void onError(String message, int code) {
		activity.runOnUiThread(new BaCayRefusedTask(activity, message));
	}

	@Override
	public void onGameError(String message, int code, String gameId) {
		onError(message, code);
	}
}
