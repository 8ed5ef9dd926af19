/*
 * Click listener that opens the shop for the seat bound to it at construction.
 */
package com.ixnevan.games.songbai;

import android.view.View;

import com.ixnevan.customviews.SeatGeneral;

final class SeatClickListener implements View.OnClickListener
{
	final BaiToActivity activity;
	final SeatGeneral seat;

	SeatClickListener(BaiToActivity activity, SeatGeneral seat)
	{
		this.activity = activity;
		this.seat = seat;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void onClick(View v)
	{
		this.activity.openShop(this.seat);
	}
}
