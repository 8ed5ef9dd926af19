package com.ixnevan.games.songbai;

/**
 * A player left the table: the seat goes and the free places are shown again.
 */
final class SeatRemoveTask implements Runnable
{
	final BaiVietActivity activity;
	final String uid;

	SeatRemoveTask(BaiVietActivity activity, String uid)
	{
		this.activity = activity;
		this.uid = uid;
	}

	@Override
	public final void run()
	{
		if (this.activity.removePlayer(this.uid) != -1)
			this.activity.refreshSeats();
	}
}
