package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.phom.customviews.PhomSeat;
import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.object.Card;

/**
 * A player drew the top card of the deck (push type 4 [player, sentCards, melds, card]): it goes
 * into the user's hand face up (the cards a take's hint raised go down), or to another player face
 * down. The user then discards, or lays down first on the turn to lay down (actionType 2).
 */
final class PickedCardTask implements Runnable
{
	final PhomActivity activity;
	final String playerId;
	final Card card;

	PickedCardTask(PhomActivity activity, String playerId, Card card)
	{
		this.activity = activity;
		this.playerId = playerId;
		this.card = card;
	}

	@Override
	public final void run()
	{
		this.activity.showLoadingDialog(false);
		PhomSeat seat = (PhomSeat) this.activity.seats.get(this.playerId);
		if (seat == null)
		{
			return;
		}
		if (seat instanceof PlayerSeat)
		{
			((PlayerSeat) seat).deselectAll();
			seat.addCardToRow(this.card, -1, 0);
			boolean layDown = this.activity.seatState != null && this.activity.seatState.actionType == 2;
			this.activity.actionControls3.setMode(layDown ? 12 : 11);
		}
		else
		{
			this.activity.cardController.sendHideCardTo(seat, null, 2, 0, this.activity.isResumed);
		}
	}
}
