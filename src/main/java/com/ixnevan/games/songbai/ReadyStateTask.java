package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;

/**
 * The server took the user's ready state: the own seat's mark and, between rounds, the controls
 * follow it (not ready: ready, or start for the owner; ready: not ready).
 */
final class ReadyStateTask implements Runnable
{
	final TienlenActivity activity;
	final int readyState;
	final boolean owner;

	ReadyStateTask(TienlenActivity activity, int readyState, boolean owner)
	{
		this.activity = activity;
		this.readyState = readyState;
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		if (this.activity.isPlaying)
		{
			return;
		}
		Object own = this.activity.seats.get(this.activity.app.getUserInfo().name);
		if (own instanceof PlayerSeat)
		{
			((PlayerSeat) own).setReady(this.readyState == 1);
		}
		this.activity.updateActionControls(this.readyState, this.owner);
	}
}
