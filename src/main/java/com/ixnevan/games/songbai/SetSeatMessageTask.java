/*
 * Shows text in a chat bubble on the user's own seat, if the user is seated.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.customviews.BaiToSeat;

final class SetSeatMessageTask implements Runnable
{
	final BaiToActivity activity;
	final String text;

	SetSeatMessageTask(BaiToActivity activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run()
	{
		// The seat is cast to BaiToSeat. If the user has no seat, nothing is shown.
		BaiToSeat s = (BaiToSeat) this.activity.seats.get(this.activity.app.getUserInfo().name);
		if (s != null)
			s.showChatBubble(this.text);
	}
}
