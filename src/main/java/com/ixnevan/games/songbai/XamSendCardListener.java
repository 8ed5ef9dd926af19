package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;
import com.ixnevan.games.songbai.xam.customviews.SendCardListener;
import com.ixnevan.object.Card;

/**
 * A card dragged to the Xam hand's send zone: on the user's turn it is raised with the others and
 * played (the play action of the controls).
 */
final class XamSendCardListener implements SendCardListener
{
	final XamActivity activity;

	XamSendCardListener(XamActivity activity)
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
		PlayerSeat seat = (PlayerSeat) own;
		boolean found = false;
		for (Card each : seat.getCardList().getSelectedCards())
		{
			found |= each.isSameCard(card);
		}
		if (!found)
		{
			seat.getCardList().toggleSelect(card);
		}
		this.activity.actionControls5.setMode(3);
		this.activity.actionControls5.listener.onAction(3, 0L);
	}
}
