package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.games.songbai.phom.customviews.SendCardListener;
import com.ixnevan.object.Card;

/**
 * A card of the hand dragged to the send zone is discarded, on the user's turn only: it becomes
 * the one raised card and the discard action goes.
 */
final class SeatCardListener implements SendCardListener
{
	final PhomActivity activity;

	SeatCardListener(PhomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSendCard(Card card)
	{
		Object own = this.activity.seats.get(this.activity.app.getUserInfo().name);
		if (!(own instanceof PlayerSeat) || !this.activity.isPlaying
				|| !this.activity.app.getUserInfo().name.equals(this.activity.lastSeatId))
		{
			return;
		}
		((PlayerSeat) own).selectCards(new Card[] {card});
		this.activity.actionControls3.setMode(-1);
		this.activity.actionControls3.listener.onAction(9, 0L);
	}
}
