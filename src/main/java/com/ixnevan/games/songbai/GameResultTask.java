package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the result of the round that ended (round push [1, nextPlayer, results, seats], results
 * [[uid, result, moneyChange], ...]) on the players' seats. After RESULT_TIME the alerts fade and
 * the waiting push thread is released (ResultShownTask).
 */
final class GameResultTask implements Runnable
{
	static final long RESULT_TIME = 4000L;

	final BaiVietActivity activity;
	final JSONArray data;

	GameResultTask(BaiVietActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	/**
	 * A result push of a game's own shape (Phom's GAME_COMMAND 7), whose results are found by the
	 * game: they are shown as those of a round push.
	 */
	GameResultTask(BaiVietActivity activity, BinaryMessage message, JSONArray results)
	{
		this(activity, new JSONArray().put(message.code).put("").put(results));
	}

	@Override
	public final void run()
	{
		JSONArray results = this.data.optJSONArray(2);
		if (results != null && this.activity.alertController != null)
		{
			for (int i = 0; i < results.length(); i++)
			{
				try
				{
					JSONArray result = results.getJSONArray(i);
					SeatGeneral seat = this.activity.seats.get(result.getString(0));
					if (seat == null)
						continue;
					this.activity.alertController.showResult(result.getInt(1), seat, this.activity.getWindowManager());
					this.activity.alertController.showMoneyAt(result.getLong(2), seat);
				}
				catch (JSONException e)
				{
					Logger.log("BaiVietActivity", "Error@result:" + e.getMessage(), e);
				}
			}
		}
		this.activity.mainHandler.postDelayed(new ResultShownTask(this.activity), RESULT_TIME);
	}
}
