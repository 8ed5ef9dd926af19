/*
 * Hands a server response to the activity's event handler on the UI thread.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.net.message.ServerResponse;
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
			// onServerEvent reads the "ok" part. JSON errors are dropped silently.
			this.activity.onServerEvent(this.response);
		}
		catch (JSONException e)
		{}
	}
}
