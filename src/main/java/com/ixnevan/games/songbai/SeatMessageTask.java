/*
 * Shows a chat bubble with a fixed message on one seat.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.lieng.customviews.LiengSeat;

final class SeatMessageTask implements Runnable
{
	final BaiToActivity activity;
	final LiengSeat seat;
	final String message;

	SeatMessageTask(BaiToActivity activity, LiengSeat seat, String message)
	{
		this.activity = activity;
		this.seat = seat;
		this.message = message;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		this.seat.showChatBubble(this.message);
	}
}
