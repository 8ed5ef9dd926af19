package com.ixnevan.games.songbai;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Reply to the round request (ApiClient.request, sent when table data shows a round being
 * played): "ok" is [turn, ownCards, seats], which deals the round (handleGameStart). No round
 * being played is a refusal, and nothing changes.
 */
final class TableInfoListener implements ResponseCallback
{
	final TienlenActivity activity;

	TableInfoListener(TienlenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException
	{
		this.activity.handleGameStart(response);
	}

	@Override
	public final void onError(String message, int code)
	{
		Logger.log("TienLenActivity", "round info refused: " + message);
	}

	@Override
	public final void onGameError(String message, int code, String gameId)
	{
		onError(message, code);
	}
}
