package com.ixnevan.games.songbai;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Applies table data pushed as an array (types 5 and 10: the snapshot GameDataFactory reads).
 */
final class TableDataTask implements Runnable
{
	final TienlenActivity activity;
	final BinaryMessage response;

	TableDataTask(TienlenActivity activity, BinaryMessage response)
	{
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run()
	{
		try
		{
			this.activity.loadTableData(this.response.data);
		}
		catch (JSONException e)
		{
			Logger.log("TienLenActivity", "Error:" + e.getMessage(), e);
		}
	}
}
