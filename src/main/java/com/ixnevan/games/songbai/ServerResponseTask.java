/*
 * Passes the response's "ok" array to the activity's bet handler.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

final class ServerResponseTask implements Runnable
{
	final BaiToActivity activity;
	final ServerResponse response;

	ServerResponseTask(BaiToActivity activity, ServerResponse response)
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
			// A missing or non-array "ok" throws here, so the error is logged and the handler
			// never runs.
			BaiToActivity.handleBetResponse(this.activity, this.response.getJSONArray("ok"));
		}
		catch (JSONException e)
		{
			Logger.error(this.getClass().getName(), "Erorr@processServerResponse:" + e.getMessage(), e);
		}
	}
}
