package com.ixnevan.games.songbai;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to the round request (ApiClient.request, sent when the table data shows a round being
 * played): "ok" is [playing, seconds, seats, turnPlayer, newTrick]. A round being played locks the
 * table and gives the turn back (handleGameResult); none brings the controls between rounds
 * (handleGameEnd).
 */
final class XamRoundStartCallback implements ResponseCallback
{
	final XamActivity activity;

	XamRoundStartCallback(XamActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException
	{
		JSONArray ok = response.getJSONArray("ok");
		if (ok.getInt(0) == 1)
		{
			XamActivity.handleGameResult(this.activity, response);
		}
		else
		{
			XamActivity.handleGameEnd(this.activity, ok);
		}
	}

	@Override
	public final void onError(String message, int code)
	{
		Logger.log("XamActivity", "round info refused: " + message);
	}

	@Override
	public final void onGameError(String message, int code, String gameId)
	{
		onError(message, code);
	}
}
