package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;

import org.json.JSONArray;

/**
 * The round is over (finishRound): the countdowns stop and a seated user gets "Tiếp tục" to stay
 * for the next round; the table itself is reset by the server's next table data (push type 5).
 */
final class RoundEndTask implements Runnable
{
	final TienlenActivity activity;
	final JSONArray data;

	RoundEndTask(TienlenActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		for (SeatGeneral seat : this.activity.seats.values())
		{
			seat.onUpdate();
		}
		this.activity.pendingSeatId = "";
		if (this.activity.seats.containsKey(this.activity.app.getUserInfo().name))
		{
			this.activity.actionControls4.setMode(6);
		}
		else
		{
			this.activity.actionControls4.setMode(5);
		}
	}
}
