package com.ixnevan.games.songbai;

import com.ixnevan.customviews.BaiVietSeat;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Brings the seats in line with the server's list ([uid, chips, isBank, ready, position, name,
 * item] each): new players get a seat, known ones their chips and bank or ready mark; then the
 * free places are shown again.
 */
final class SyncSeatsTask implements Runnable
{
	final BaiVietActivity activity;
	final JSONArray seats;

	SyncSeatsTask(BaiVietActivity activity, JSONArray seats)
	{
		this.activity = activity;
		this.seats = seats;
	}

	@Override
	public final void run()
	{
		try
		{
			for (int i = 0; i < this.seats.length(); i++)
			{
				JSONArray jSeat = this.seats.getJSONArray(i);
				BaiVietSeat seat = (BaiVietSeat) this.activity.seats.get(jSeat.getString(0));
				if (seat == null)
				{
					this.activity.addSeatFromJson(jSeat);
					continue;
				}
				seat.setCash(jSeat.getLong(1));
				if (jSeat.getBoolean(2))
					seat.setBank(true);
				else
					seat.setReady(!this.activity.isPlaying && jSeat.getInt(3) == 1);
			}
		}
		catch (JSONException e)
		{
			Logger.log("BaiVietActivity", "Error@syncSeats:" + e.getMessage(), e);
		}
		this.activity.refreshSeats();
	}
}
