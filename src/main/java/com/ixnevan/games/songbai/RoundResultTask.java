package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;
import com.ixnevan.games.songbai.tienlen.customviews.TienlenSeat;
import com.ixnevan.object.Card;

import org.json.JSONArray;

/**
 * End of a round: the cards left in the other players' hands are turned face up on their seats.
 */
final class RoundResultTask implements Runnable
{
	final TienlenActivity activity;
	final JSONArray data;

	RoundResultTask(TienlenActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		JSONArray results = this.data.optJSONArray(1);
		for (int i = 0; results != null && i < results.length(); i++)
		{
			JSONArray result = results.optJSONArray(i);
			SeatGeneral seat = result != null ? this.activity.seats.get(result.optString(0)) : null;
			JSONArray left = result != null ? result.optJSONArray(4) : null;
			if (seat instanceof PlayerSeat || !(seat instanceof TienlenSeat) || left == null || left.length() == 0)
			{
				continue;
			}
			((TienlenSeat) seat).setCardCount(0);
			((TienlenSeat) seat).addCards(Card.parseCards(left));
		}
	}
}
