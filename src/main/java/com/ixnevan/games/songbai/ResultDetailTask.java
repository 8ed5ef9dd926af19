package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Chips of a played-out Tien Len round: each seat shows what it won or lost and its new cash (the
 * user's also becomes the account balance); then the round ends (finishRound).
 */
final class ResultDetailTask implements Runnable
{
	final TienlenActivity activity;
	final JSONArray data;

	ResultDetailTask(TienlenActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		String own = this.activity.app.getUserInfo().name;
		JSONArray results = this.data.optJSONArray(1);
		for (int i = 0; results != null && i < results.length(); i++)
		{
			try
			{
				JSONArray result = results.getJSONArray(i);
				SeatGeneral seat = this.activity.seats.get(result.getString(0));
				if (seat == null)
				{
					continue;
				}
				if (result.getString(0).equals(own))
				{
					this.activity.updateBalance(result.getLong(3));
				}
				// The money label adds the change to the seat when it fades out (RemovalState).
				seat.setCash(result.getLong(3) - result.getLong(2));
				this.activity.alertController.showMoneyAt(result.getLong(2), seat);
			}
			catch (JSONException e)
			{
				Logger.log("TienLenActivity", "Error@result:" + e.getMessage(), e);
			}
		}
		this.activity.finishRound(this.data);
	}
}
