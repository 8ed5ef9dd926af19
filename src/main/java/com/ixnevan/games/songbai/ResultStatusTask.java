package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.tienlen.customviews.TienlenSeat;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Result of a Tien Len round (ROUND_COMMAND [code, [[playerId, rank, chips, balance, cardsLeft],
 * ...]]): each seat shows its place (1 first ... 4 last, 5 instant win, -1 frozen out), then the
 * cards left in the others' hands are shown. Code 0 is a round played out, whose chips follow in
 * ResultDetailTask; any other code (a round won at the deal) ends the round here.
 */
final class ResultStatusTask implements Runnable
{
	final TienlenActivity activity;
	final boolean instant;
	final JSONArray data;

	ResultStatusTask(TienlenActivity activity, boolean instant, JSONArray data)
	{
		this.activity = activity;
		this.instant = instant;
		this.data = data;
	}

	@Override
	public final void run()
	{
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
				((TienlenSeat) seat).setAlertText(result.getInt(1));
				this.activity.alertController.showResult(result.getInt(1), seat, this.activity.getWindowManager());
			}
			catch (JSONException e)
			{
				Logger.log("TienLenActivity", "Error@result:" + e.getMessage(), e);
			}
		}
		this.activity.postRoundResult(this.data);
		if (this.instant)
		{
			this.activity.finishRound(this.data);
		}
	}
}
