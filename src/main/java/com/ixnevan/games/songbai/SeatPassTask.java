package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.tienlen.customviews.TienlenSeat;

/**
 * A player passed (push type 1 [playerId, nextTurn, trickOver], or the reply to the user's own
 * pass): the seat shows "Bỏ lượt". When the trick is over, the table centre and the pass alerts
 * are cleared for the next lead. Then the turn passes on (pendingSeatId names the next player).
 */
final class SeatPassTask implements Runnable
{
	final TienlenActivity activity;
	final TienlenSeat seat;
	final boolean trickOver;

	SeatPassTask(TienlenActivity activity, TienlenSeat seat, boolean trickOver)
	{
		this.activity = activity;
		this.seat = seat;
		this.trickOver = trickOver;
	}

	@Override
	public final void run()
	{
		if (this.seat != null)
		{
			this.seat.onUpdate();
			this.seat.setAlertText(6);
		}
		if (this.trickOver)
		{
			this.activity.cardController.clearCenterCards();
			this.activity.clearActiveSeatStates();
		}
		if (this.activity.isPlaying)
		{
			this.activity.onCountdownEnd();
		}
	}
}
