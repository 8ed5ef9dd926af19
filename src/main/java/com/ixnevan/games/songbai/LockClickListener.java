package com.ixnevan.games.songbai;

import android.view.View;

import com.ixnevan.api.service.ApiClient;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * The lock button asks to lock the table to newcomers, or to open it again when it is locked.
 */
final class LockClickListener implements View.OnClickListener
{
	final BaiVietActivity activity;

	LockClickListener(BaiVietActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			ApiClient.sendLockTable(this.activity.serverListener, this.activity.tableId, !v.isSelected());
		}
		catch (JSONException e)
		{
			Logger.log("BaiVietActivity", "Error@lockTable:" + e.getMessage(), e);
		}
	}
}
