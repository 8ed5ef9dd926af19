package com.ixnevan.games.songbai;

import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;
import com.ixnevan.games.songbai.xam.customviews.XamSeat;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.object.Card;
import com.ixnevan.utils.Logger;

import org.json.JSONException;

/**
 * A player's cards left at the end of the round (push type 2 [player, cards]): another player's
 * seat turns them face up in place of the face-down count.
 */
final class XamPlayerInfoTask implements Runnable
{
	final XamActivity activity;
	final BinaryMessage message;

	XamPlayerInfoTask(XamActivity activity, BinaryMessage message)
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run()
	{
		try
		{
			Object seat = this.activity.seats.get(this.message.getString(0));
			if (seat instanceof XamSeat && !(seat instanceof PlayerSeat))
			{
				Card[] cards = Card.parseCards(this.message.getJSONArray(1));
				((XamSeat) seat).setCardCount(0);
				((XamSeat) seat).addCards(cards);
			}
		}
		catch (JSONException e)
		{
			Logger.log("XamActivity", "Error@PlayerInfo:" + e.getMessage(), e);
		}
	}
}
