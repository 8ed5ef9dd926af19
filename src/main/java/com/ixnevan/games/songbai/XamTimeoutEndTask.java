package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.xam.customviews.XamSeat;
import com.ixnevan.net.message.BinaryMessage;

/**
 * A player has played out the whole hand (push type 0 with playedOut set): the seat shows
 * "Nhất"; the round's result follows.
 */
final class XamTimeoutEndTask implements Runnable
{
	final XamActivity activity;
	final BinaryMessage message;
	final XamSeat seat;

	XamTimeoutEndTask(XamActivity activity, BinaryMessage message, XamSeat seat)
	{
		this.activity = activity;
		this.message = message;
		this.seat = seat;
	}

	@Override
	public final void run()
	{
		this.seat.setAlertText(1);
	}
}
