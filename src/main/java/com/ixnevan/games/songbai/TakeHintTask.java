package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.object.Card;

import org.json.JSONArray;

/**
 * The cards of the user's hand that make a meld with the card just discarded are raised, so the
 * user sees that it can be taken (Ăn); none leaves the hand as it is.
 */
final class TakeHintTask implements Runnable
{
	final PhomActivity activity;
	final JSONArray cards;

	TakeHintTask(PhomActivity activity, JSONArray cards)
	{
		this.activity = activity;
		this.cards = cards;
	}

	@Override
	public final void run()
	{
		Object seat = this.activity.seats.get(this.activity.app.getUserInfo().name);
		if (seat instanceof PlayerSeat && this.cards.length() > 0)
		{
			((PlayerSeat) seat).selectCards(Card.parseCards(this.cards));
		}
	}
}
