package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;

import org.json.JSONArray;

/**
 * The user has played the last card of the hand: the seat shows that it finished first and the
 * play controls go.
 */
final class OwnPlayerOutTask implements Runnable
{
	final TienlenActivity activity;
	final JSONArray data;
	final PlayerSeat seat;

	OwnPlayerOutTask(TienlenActivity activity, JSONArray data, PlayerSeat seat)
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
		this.activity.actionControls4.setMode(-1);
	}
}
