package com.ixnevan.games.songbai;

import android.os.CountDownTimer;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Holds table data (push type 10) that came too soon after a reset, and applies it when the time
 * is up.
 */
final class DelayedTableDataTimer extends CountDownTimer
{
	final TienlenActivity activity;
	final BinaryMessage response;

	DelayedTableDataTimer(TienlenActivity activity, long millis, BinaryMessage response)
	{
		super(millis, millis);
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{
	}

	@Override
	public final void onFinish()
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
