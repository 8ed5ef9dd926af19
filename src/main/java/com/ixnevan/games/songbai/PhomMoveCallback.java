package com.ixnevan.games.songbai;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Reply to one of the user's Phom moves: it goes to the table's handler (onSocketMessage), which
 * knows the lay-down reply (PHOM_ACTION 3) and the table snapshot between rounds (PHOM_STATE 3).
 * A refused move is shown and the controls come back for the user to try again (PhomMoveRefusedTask).
 */
final class PhomMoveCallback implements ResponseCallback
{
	final PhomActivity activity;
	final int action;

	PhomMoveCallback(PhomActivity activity, int action)
	{
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException
	{
		this.activity.onSocketMessage(response);
	}

	@Override
	public final void onError(String message, int code)
	{
		this.activity.mainHandler.post(new PhomMoveRefusedTask(this.activity, this.action, message));
	}

	@Override
	public final void onGameError(String message, int code, String gameId)
	{
		onError(message, code);
	}
}
