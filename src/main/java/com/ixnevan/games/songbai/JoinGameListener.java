package com.ixnevan.games.songbai;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to the user's ready, not ready and start requests (RequestSender3, GAME_COMMAND 1, 0 and
 * 2): "ok" is [readyState, isOwner], which sets the ready mark and the controls between rounds. A
 * refusal (not every player is ready, too few chips) is shown and the controls are restored.
 */
final class JoinGameListener implements ResponseCallback
{
	final TienlenActivity activity;

	JoinGameListener(TienlenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException
	{
		JSONArray ok = response.getJSONArray("ok");
		this.activity.mainHandler.post(new ReadyStateTask(this.activity, ok.getInt(0), ok.getBoolean(1)));
	}

	@Override
	public final void onError(String message, int code)
	{
		this.activity.mainHandler.post(new ActionRefusedTask(this.activity, message));
	}

	@Override
	public final void onGameError(String message, int code, String gameId)
	{
		onError(message, code);
	}
}
