package com.ixnevan.games.songbaibj;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to the user's draw: "ok" [player, card], the card put face up on the user's seat; a
 * refusal is shown.
 */
final class LiengMauDrawCallback implements ResponseCallback {
	final LiengMauTayActivity activity;

	LiengMauDrawCallback(LiengMauTayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ServerResponse response) throws JSONException {
		JSONArray ok = response.getJSONArray("ok");
		activity.mainHandler.post(new LiengMauDrawTask(activity, ok.getString(0), ok.getJSONArray(1)));
	}

	@Override
	public void onError(String message, int code) {
		activity.serverListener.onError(message, code);
	}

	@Override
	public void onGameError(String message, int code, String gameId) {
		onError(message, code);
	}
}
