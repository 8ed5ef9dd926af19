package com.ixnevan.games.songbai;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * The reply to the user's ready, not ready or start (PHOM_STATE 3): its "ok" is the table
 * snapshot, which the table is rebuilt from.
 */
final class ResponseTask implements Runnable
{
	final PhomActivity activity;
	final ServerResponse response;

	ResponseTask(PhomActivity activity, ServerResponse response)
	{
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run()
	{
		this.activity.showLoadingDialog(false);
		try
		{
			this.activity.onServerEvent(this.response);
		}
		catch (JSONException e)
		{
			Logger.error("PhomActivity", "Error:" + e.getMessage(), e);
		}
	}
}
