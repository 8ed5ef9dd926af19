/*
 * Refreshes the seat named in field 0 of a server message. An id with no seat is ignored.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.net.message.BinaryMessage;

import org.json.JSONException;

final class SeatUpdateTask implements Runnable
{
	final BaiToActivity activity;
	final BinaryMessage data;

	@SuppressWarnings("synthetic-access")
	SeatUpdateTask(BaiToActivity activity, BinaryMessage data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		try
		{
			// Field 0 is read twice, and the parse is repeated each time.
			if (this.activity.seats.containsKey(this.data.getString(0)))
				this.activity.seats.get(this.data.getString(0)).onUpdate();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
