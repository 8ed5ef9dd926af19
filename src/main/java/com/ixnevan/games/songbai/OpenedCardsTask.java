package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.phom.customviews.PhomSeat;
import com.ixnevan.games.songbai.phom.customviews.PlayerSeat;
import com.ixnevan.object.Card;
import com.ixnevan.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The melds a player laid down ([[cards], ...]) go to the seat's meld row, each in its own column;
 * the user's leave the hand.
 */
final class OpenedCardsTask implements Runnable
{
	final PhomActivity activity;
	final String playerId;
	final JSONArray melds;

	OpenedCardsTask(PhomActivity activity, String playerId, JSONArray melds)
	{
		this.activity = activity;
		this.playerId = playerId;
		this.melds = melds;
	}

	@Override
	public final void run()
	{
		PhomSeat seat = (PhomSeat) this.activity.seats.get(this.playerId);
		if (seat == null || this.melds.length() == 0)
		{
			return;
		}
		ArrayList<Card[]> list = new ArrayList<Card[]>();
		try
		{
			for (int i = 0; i < this.melds.length(); i++)
			{
				Card[] meld = Card.parseCards(this.melds.getJSONArray(i));
				list.add(meld);
				if (seat instanceof PlayerSeat)
				{
					for (Card card : meld)
					{
						((PlayerSeat) seat).removeCardView(card);
					}
				}
			}
		}
		catch (JSONException e)
		{
			Logger.error("PhomActivity", "Error@melds:" + e.getMessage(), e);
		}
		seat.addMeldCards(list);
	}
}
