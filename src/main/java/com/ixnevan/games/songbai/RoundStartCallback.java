package com.ixnevan.games.songbai;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Reply to the round request (ApiClient.send, PHOM_STATE 4, sent when the table data shows a
 * round being played): it goes to the table's handler, which starts the round shown
 * (onSocketMessage, PHOM_STATE 4). No round being played is a refusal, and nothing changes.
 */
final class RoundStartCallback implements ResponseCallback
{
	final PhomActivity activity;

	RoundStartCallback(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException
	{
		this.activity.onSocketMessage(response);
	}

	@Override
	public final void onError(String message, int code)
	{
		Logger.log("PhomActivity", "round info refused: " + message);
	}

	@Override
	public final void onGameError(String message, int code, String gameId)
	{
		onError(message, code);
	}
}
