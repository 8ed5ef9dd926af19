/*
 * Switches the action controls to mode 104 and redraws the seat cards from field 1.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

final class ShowTurnTask implements Runnable
{
	final BaiToActivity activity;
	final BinaryMessage data;

	ShowTurnTask(BaiToActivity activity, BinaryMessage data)
	{
		this.activity = activity;
		this.data = data;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		// The mode is set before parsing, so it still changes if field 1 cannot be read.
		this.activity.actionControls2.setMode(104);
		try
		{
			this.activity.updateSeatCards(this.data.getJSONArray(1));
		}
		catch (JSONException e)
		{
			Logger.error(this.getClass().getName(), "Error@394:" + e.getMessage(), e);
		}
	}
}
