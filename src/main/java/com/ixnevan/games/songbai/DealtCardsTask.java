package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.phom.customviews.PhomSeat;
import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.object.Card;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Cards a player sent to the others' melds ([[toPlayer, card], ...]): each goes from the player's
 * hand to the meld row of the seat it was sent to.
 */
final class DealtCardsTask implements Runnable
{
	final PhomActivity activity;
	final JSONArray cards;
	final String playerId;
	final PhomSeat seat;

	DealtCardsTask(PhomActivity activity, JSONArray cards, String playerId, PhomSeat seat)
	{
		this.activity = activity;
		this.cards = cards;
		this.playerId = playerId;
		this.seat = seat;
	}

	@Override
	public final void run()
	{
		for (int i = 0; i < this.cards.length(); i++)
		{
			try
			{
				JSONArray sent = this.cards.getJSONArray(i);
				PhomSeat to = (PhomSeat) this.activity.seats.get(sent.getString(0));
				Card card = new Card(sent.getJSONArray(1));
				if (to != null)
				{
					this.activity.cardController.dealCard(this.seat,
							this.seat instanceof PlayerSeat ? -1 : 0,
							to, card, 2, null, false);
				}
			}
			catch (JSONException e)
			{
				Logger.error("PhomActivity", "Error@sent cards:" + e.getMessage(), e);
			}
		}
	}
}
