/*
 * Applies a fold pushed by the server. The seat shows the label and goes inactive, and then the
 * round either deals on or stops.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

final class PlayerFoldTask implements Runnable
{
	final BaiToActivity activity;
	final BinaryMessage data;

	PlayerFoldTask(BaiToActivity activity, BinaryMessage data)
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
			// Field 0 is the seat id. An unknown id ends the task with no change, and the waiting
			// thread is not notified.
			LiengSeat s = (LiengSeat) this.activity.seats.get(this.data.getString(0));
			if (s != null)
			{
				s.setLabelText(this.data.getString(2));
				s.setActive(false);
				s.onUpdate();
				// Field 3 true continues dealing. False shows the message from field 4, ends the
				// countdown, and releases the waiting thread.
				if (this.data.getBoolean(3))
					this.activity.startDealing();
				else
				{
					this.activity.showNetworkDialog(this.data.getString(4));
					this.activity.onCountdownEnd();
					synchronized (this.activity.pauseLock)
					{
						this.activity.pauseLock.notify();
					}
				}
			}
		}
		catch (JSONException e)
		{
			Logger.error(this.getClass().getName(), "Erorr@serverPushAPlayerFold:" + e.getMessage(), e);
		}
	}
}
