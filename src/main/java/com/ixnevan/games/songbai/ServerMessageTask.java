package com.ixnevan.games.songbai;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

final class ServerMessageTask implements Runnable
{
	final BaiToActivity activity;
	final ServerResponse response;

	ServerMessageTask(BaiToActivity activity, ServerResponse response)
	{
		this.activity = activity;
		this.response = response;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		try
		{
			// Passes the "ok" part to onServerEvent. JSON errors are dropped silently, and only
			// game errors are logged.
			this.activity.onServerEvent(this.response.get("ok"));
		}
		catch (JSONException e)
		{}
		catch (GameException e)
		{
			Logger.error(this.getClass().getName(), "Erorr:" + e.getMessage(), e);
		}
	}
}
