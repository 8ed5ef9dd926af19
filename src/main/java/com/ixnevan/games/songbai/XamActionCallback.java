package com.ixnevan.games.songbai;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reply to one of the user's moves at the Xam table: not ready (0, "ok" the table snapshot), start
 * (2, "ok" []: the deal comes as a round push), play (3, [playedOut, cards, message] to
 * handlePlayResult), quick select (4, the plays that fit now, to queueCardSets), pass (6,
 * [message, false] to handleSeatResult) and the declaration (-2/-1, [message, declared]). A
 * refused move is shown and the controls come back as they were.
 */
final class XamActionCallback implements ResponseCallback
{
	final XamActivity activity;
	final int action;

	XamActionCallback(XamActivity activity, int action)
	{
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException
	{
		JSONArray ok = response.getJSONArray("ok");
		switch (this.action)
		{
			case 0:
				XamActivity.postTableUpdate(this.activity, ok);
				break;
			case 3:
				XamActivity.handlePlayResult(this.activity, ok);
				break;
			case 4:
				XamActivity.queueCardSets(this.activity, ok);
				break;
			case 6:
				XamActivity.handleSeatResult(this.activity, ok);
				break;
			case -2:
			case -1:
				if (ok.getBoolean(1))
				{
					XamActivity.handleSeatResult(this.activity, ok);
				}
				else
				{
					this.activity.mainHandler.post(new XamAfterPlayTask(this.activity));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public final void onError(String message, int code)
	{
		this.activity.mainHandler.post(new XamActionRefusedTask(this.activity, this.action, message));
	}

	@Override
	public final void onGameError(String message, int code, String gameId)
	{
		onError(message, code);
	}
}
