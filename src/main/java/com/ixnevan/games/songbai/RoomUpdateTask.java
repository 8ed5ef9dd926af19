package com.ixnevan.games.songbai;

import org.json.JSONArray;

/**
 * The table was locked (status push with index 0 at 0): the lock button shows it.
 */
final class RoomUpdateTask implements Runnable
{
	final BaiVietActivity activity;
	final JSONArray data;

	RoomUpdateTask(BaiVietActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		if (this.activity.lockButton != null)
			this.activity.lockButton.setSelected(this.data.optInt(0, 1) == 0);
	}
}
