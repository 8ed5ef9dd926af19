package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.phom.customviews.PhomSeat;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;

/**
 * The table is cleared after a round (push type 11): the seats' rows and the user's hand are
 * emptied and the deck goes.
 */
final class PhomRoundEndTask implements Runnable
{
	final PhomActivity activity;
	final JSONArray data;

	PhomRoundEndTask(PhomActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		for (SeatGeneral each : this.activity.seats.values())
		{
			try
			{
				((PhomSeat) each).reset();
			}
			catch (GameException e)
			{
				Logger.error("PhomActivity", "Error@round end:" + e.getMessage(), e);
			}
		}
		this.activity.cardController.setCenterCardVisible(false);
		this.activity.cardController.setCardCount(0);
	}
}
