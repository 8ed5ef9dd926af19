package com.ixnevan.games.songbai;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Reply to the user's ready (initGame: GAME_COMMAND 1 [tableId], from the ready and continue
 * buttons): "ok" is the table snapshot, which shows the ready mark and the controls between
 * rounds. A refusal is shown and the controls are restored.
 */
final class XamInitGameCallback implements ResponseCallback
{
	final XamActivity activity;

	XamInitGameCallback(XamActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException
	{
		XamActivity.postTableUpdate(this.activity, response.getJSONArray("ok"));
	}

	@Override
	public final void onError(String message, int code)
	{
		this.activity.mainHandler.post(new XamActionRefusedTask(this.activity, 1, message));
	}

	@Override
	public final void onGameError(String message, int code, String gameId)
	{
		onError(message, code);
	}
}
