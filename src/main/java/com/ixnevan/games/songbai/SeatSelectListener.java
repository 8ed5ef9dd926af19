package com.ixnevan.games.songbai;

import android.view.View;

import com.ixnevan.customviews.SeatGeneral;

/**
 * A tap on a seat's gift opens the shop to send that player a gift.
 */
final class SeatSelectListener implements View.OnClickListener
{
	final TienlenActivity activity;
	final SeatGeneral seat;

	SeatSelectListener(TienlenActivity activity, SeatGeneral seat)
	{
		this.activity = activity;
		this.seat = seat;
	}

	@Override
	public final void onClick(View v)
	{
		this.activity.openShop(this.seat);
	}
}
