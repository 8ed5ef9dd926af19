package com.ixnevan.games.songbaibj;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to the user's move: a bet (2) goes to the table as serverListener's replies do; the draw
 * (6), "ok" [player, card], puts the card face up on the user's seat, then sends the bet that goes
 * with it. A refusal is shown and the controls of the turn come back.
 */
final class LiengMauDrawCallback implements ResponseCallback {
	final LiengMauTayActivity activity;
	final int action;
	/** The bet sent once the card is drawn. */
	final long bet;

	LiengMauDrawCallback(LiengMauTayActivity activity, int action, long bet) {
		this.activity = activity;
		this.action = action;
		this.bet = bet;
	}

	@Override
	public void onSuccess(ServerResponse response) throws JSONException {
		if (action != 6) {
			activity.onSocketMessage(response);
			return;
		}
		JSONArray ok = response.getJSONArray("ok");
		activity.mainHandler.post(new LiengMauDrawTask(activity, ok.getString(0), ok.getJSONArray(1)));
		activity.sendBet(bet);
	}

	@Override
	public void onError(String message, int code) {
		activity.serverListener.onError(message, code);
		activity.onRefused();
	}

	@Override
	public void onGameError(String message, int code, String gameId) {
		onError(message, code);
	}
}
