package com.ixnevan.games.songbai;

import com.ixnevan.customviews.BaiVietSeat;
import com.ixnevan.customviews.SeatActionListener;
import com.ixnevan.customviews.SeatGeneral;

/**
 * A tap on a seat of a Bai Viet table opens that player's profile panel.
 */
final class SeatClickListener2 implements SeatActionListener
{
	final BaiVietActivity activity;
	final BaiVietSeat seat;

	SeatClickListener2(BaiVietActivity activity, BaiVietSeat seat)
	{
		this.activity = activity;
		this.seat = seat;
	}

	@Override
	public final void onSeatAction(SeatGeneral clicked)
	{
		this.activity.showProfilePanel(clicked != null ? clicked : this.seat);
	}
}
