package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.tienlen.customviews.TienlenSeat;
import com.ixnevan.net.message.BinaryMessage;

/**
 * Another player has played the last card of the hand: the seat has no cards left and shows that
 * it finished first.
 */
final class PlayerOutTask implements Runnable
{
	final TienlenActivity activity;
	final BinaryMessage response;
	final TienlenSeat seat;

	PlayerOutTask(TienlenActivity activity, BinaryMessage response, TienlenSeat seat)
	{
		this.activity = activity;
		this.response = response;
		this.seat = seat;
	}

	@Override
	public final void run()
	{
		this.seat.setCardCount(0);
		this.seat.setAlertText(1);
	}
}
