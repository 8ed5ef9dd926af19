package com.ixnevan.games.songbai;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Reply to the question the user's turn starts with (RequestSender2.sendCard: which cards of the
 * hand go with the card just discarded): they are raised in the hand (TakeHintTask), a hint that
 * the card can be taken.
 */
class AutoPlayCallback implements ResponseCallback
{
	final PhomActivity activity;

	AutoPlayCallback(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException
	{
		this.activity.mainHandler.post(new TakeHintTask(this.activity, response.getJSONArray("ok")));
	}

	@Override
	public final void onError(String message, int code)
	{
	}

	@Override
	public final void onGameError(String message, int code, String gameId)
	{
	}
}
