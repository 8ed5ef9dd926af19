package com.ixnevan.games.songbai;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

/**
 * Reply to one of the user's moves in a round: play (3, "ok" [isOut, cards, nextTurn, cardsLeft,
 * isBig] to handleOwnPlay), quick select (4, the hands that can be played, to loadHands) and pass
 * (6, [nextTurn, trickOver] to handleOwnMessage). A refused move leaves the hand as it was.
 */
final class ActionReplyCallback implements ResponseCallback
{
	final TienlenActivity activity;
	final int action;

	ActionReplyCallback(TienlenActivity activity, int action)
	{
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException
	{
		switch (this.action)
		{
			case 3:
				this.activity.handleOwnPlay(response.getJSONArray("ok"));
				break;
			case 4:
				this.activity.loadHands(response.getJSONArray("ok"));
				break;
			case 6:
				this.activity.handleOwnMessage(response.getJSONArray("ok"));
				break;
			default:
				break;
		}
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
