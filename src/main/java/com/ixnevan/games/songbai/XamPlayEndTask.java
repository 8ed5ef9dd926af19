package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;

import org.json.JSONArray;

/**
 * The user has played out the whole hand (reply with playedOut set): the own seat shows "Nhất";
 * the round's result follows.
 */
final class XamPlayEndTask implements Runnable
{
	final XamActivity activity;
	final JSONArray data;
	final PlayerSeat seat;

	XamPlayEndTask(XamActivity activity, JSONArray data, PlayerSeat seat)
	{
		this.activity = activity;
		this.data = data;
		this.seat = seat;
	}

	@Override
	public final void run()
	{
		if (this.seat != null)
		{
			this.seat.setAlertText(1);
		}
	}
}
