/*
 * Applies a raise pushed by the server, animates the raiser's cash, and stops the round when the
 * server says play cannot go on.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

final class PlayerRaiseTask implements Runnable
{
	final BaiToActivity activity;
	final BinaryMessage data;

	PlayerRaiseTask(BaiToActivity activity, BinaryMessage data)
	{
		this.activity = activity;
		this.data = data;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		try
		{
			// Fields 0 to 4 go straight to applyPlayerAction. This runs even if the seat lookup
			// below finds nothing.
			this.activity.applyPlayerAction(this.data.getString(0), this.data.getInt(1), this.data.getString(2), this.data.getLong(3), this.data.getLong(4), false);
			SeatGeneral seat = this.activity.seats.get(this.data.getString(0));
			// Field 4 is passed to applyPlayerAction and also drives the cash animation.
			if (seat != null)
				seat.animateCashChange(this.data.getLong(4));
			// Field 5 false means the round stops: the message in field 6 is shown, and the
			// waiting thread is released.
			if (!this.data.getBoolean(5))
			{
				this.activity.showNetworkDialog(this.data.getString(6));
				this.activity.onCountdownEnd();
				synchronized (this.activity.pauseLock)
				{
					this.activity.pauseLock.notify();
				}
			}
		}
		catch (JSONException e)
		{
			Logger.error(this.getClass().getName(), "Erorr@serverPushAPlayerRaise:" + e.getMessage(), e);
		}
	}
}
