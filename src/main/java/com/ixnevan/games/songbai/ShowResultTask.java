package com.ixnevan.games.songbai;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * Lieng's round result (GAME_COMMAND type 0 [text, round id, [[player, cards, hand], ...]]): the
 * moves are over, so the controls are disabled, and the result text stays on the table for
 * resultRate seconds.
 */
final class ShowResultTask implements Runnable
{
	final BaiToActivity activity;
	final BinaryMessage data;

	ShowResultTask(BaiToActivity activity, BinaryMessage data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		this.activity.actionControls2.setMode(104);
		try
		{
			this.activity.updatePlayerBalance(this.data.getString(0), this.activity.resultRate);
		}
		catch (JSONException e)
		{
			Logger.error(this.getClass().getName(), "Error@showResult:" + e.getMessage(), e);
		}
	}
}
