package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The result of the Xam round (push type 5 [[player, result, chipsWon, chips], ...]): each seat
 * shows its place (1 first, 4 last, -1 a full hand lost, 5 won by Xâm) and the chips won or lost,
 * and takes its new chips; the user's own balance follows. Then onResult, waiting on pauseLock,
 * goes on.
 */
final class XamRoundSummaryTask implements Runnable
{
	final XamActivity activity;
	final BinaryMessage message;

	XamRoundSummaryTask(XamActivity activity, BinaryMessage message)
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run()
	{
		String own = this.activity.app.getUserInfo().name;
		for (int i = 0; i < this.message.data.length(); i++)
		{
			try
			{
				JSONArray result = this.message.getJSONArray(i);
				SeatGeneral seat = this.activity.seats.get(result.getString(0));
				if (seat == null)
				{
					continue;
				}
				seat.onUpdate();
				this.activity.alertController.showResult(result.getInt(1), seat, this.activity.getWindowManager());
				if (own.equals(result.getString(0)))
				{
					this.activity.updateBalance(result.getLong(3));
				}
				// The money label adds the change to the seat when it fades out (RemovalState).
				seat.setCash(result.getLong(3) - result.getLong(2));
				this.activity.alertController.showMoneyAt(result.getLong(2), seat);
			}
			catch (JSONException e)
			{
				Logger.log("XamActivity", "Error@result:" + e.getMessage(), e);
			}
		}
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
