package com.ixnevan.games.songbaibj;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Reply to paying the join fee; a refusal is only logged (the action that follows is refused
 * too, and that is shown).
 */
final class BetRequestCallback implements ResponseCallback {
	final BaCayGaActivity activity;

	BetRequestCallback(BaCayGaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ServerResponse response) throws JSONException {
		Logger.debug("BCActivity", "fee paid");
	}

	@Override
	public void onError(String message, int code) {
		Logger.debug("BCActivity", "fee refused: " + message);
	}

	@Override
	public void onGameError(String message, int code, String gameId) {
		onError(message, code);
	}
}
