package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.xam.customviews.XamSeat;
import com.ixnevan.ui.R;

/**
 * A player's move shown on the seat (push type 1 [player, message, declared], or the reply to the
 * user's own pass or Xâm): "Báo Xâm" in yellow for a declaration, "Bỏ lượt" for a pass. The user's
 * own controls then wait for the next turn.
 */
final class XamSeatResultTask implements Runnable
{
	final XamActivity activity;
	final XamSeat seat;
	final boolean declared;

	XamSeatResultTask(XamActivity activity, XamSeat seat, boolean declared)
	{
		this.activity = activity;
		this.seat = seat;
		this.declared = declared;
	}

	@Override
	public final void run()
	{
		if (this.seat == null)
		{
			return;
		}
		if (this.declared)
		{
			this.seat.setPlayerName(this.activity.getString(R.string.xam_alert_baoxam));
		}
		else
		{
			this.seat.onUpdate();
			this.seat.setAlertText(6);
		}
		if (this.seat.playerInfo.name.equals(this.activity.app.getUserInfo().name))
		{
			this.activity.actionControls5.setMode(3);
		}
	}
}
