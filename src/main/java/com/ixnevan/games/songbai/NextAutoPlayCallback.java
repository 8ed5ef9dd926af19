package com.ixnevan.games.songbai;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Reply to the question asked when the user's turn follows another's laying down (which cards of
 * the hand go with the last card discarded): they are raised in the hand (TakeHintTask).
 */
final class NextAutoPlayCallback implements ResponseCallback
{
	final PhomActivity activity;

	NextAutoPlayCallback(PhomActivity activity)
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
