package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * After the result of the Phom round ([[player, result, chipsWon, chips], ...]) was shown: each
 * seat takes its new chips, the user's balance follows, and the round is over: the controls wait
 * for the table between rounds.
 */
final class GameResultEndTask implements Runnable
{
	final PhomActivity activity;
	final BinaryMessage message;
	final JSONArray results;

	GameResultEndTask(PhomActivity activity, BinaryMessage message, JSONArray results)
	{
		this.activity = activity;
		this.message = message;
		this.results = results;
	}

	@Override
	public final void run()
	{
		String own = this.activity.app.getUserInfo().name;
		for (int i = 0; i < this.results.length(); i++)
		{
			try
			{
				JSONArray result = this.results.getJSONArray(i);
				SeatGeneral seat = this.activity.seats.get(result.getString(0));
				if (seat == null)
				{
					continue;
				}
				seat.onUpdate();
				if (own.equals(result.getString(0)))
				{
					this.activity.updateBalance(result.getLong(3));
				}
				else
				{
					seat.setCash(result.getLong(3));
				}
			}
			catch (JSONException e)
			{
				Logger.error("PhomActivity", "Error@result:" + e.getMessage(), e);
			}
		}
		this.activity.isPlaying = false;
		this.activity.cardController.setIndicatorVisible(false);
		this.activity.actionControls3.setMode(-1);
	}
}
