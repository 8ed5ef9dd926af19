/*
 * Updates the user's own seat and optionally shows a notice.
 */
package com.ixnevan.games.songbai;

final class UpdateSeatTask implements Runnable
{
	final BaiToActivity activity;
	final long amount;
	final String text;

	UpdateSeatTask(BaiToActivity activity, long amount, String text)
	{
		this.activity = activity;
		this.amount = amount;
		this.text = text;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		if (this.activity.seats.containsKey(this.activity.app.getUserInfo().name))
		{
			// The seat is active only while no round is in play.
			this.activity.seats.get(this.activity.app.getUserInfo().name).setActive(!this.activity.isPlaying);
			this.activity.seats.get(this.activity.app.getUserInfo().name).animateCashChange(this.amount);
		}
		// The notice depends only on the text, so it appears even when the user has no seat.
		if (this.text != null && !this.text.equals(""))
			this.activity.showNetworkNotice(this.text);
	}
}
