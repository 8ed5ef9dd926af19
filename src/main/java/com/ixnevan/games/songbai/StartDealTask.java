package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.tienlen.customviews.PlayerSeat;
import com.ixnevan.games.songbai.tienlen.customviews.TienlenSeat;
import com.ixnevan.object.Card;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Start of a Tien Len round (TienlenActivity.handleGameStart, ok = [firstTurn, ownCards, seats]):
 * every hand is emptied, the others get their face-down cards and the user's cards are dealt to
 * the own seat. The deal's end wakes handleGameStart (pauseLock); without an own seat there is
 * nothing to deal and it is woken at once.
 */
final class StartDealTask implements Runnable
{
	final TienlenActivity activity;
	final JSONArray data;

	StartDealTask(TienlenActivity activity, JSONArray data)
	{
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run()
	{
		Card[] cards = new Card[0];
		try
		{
			cards = Card.parseCards(this.data.getJSONArray(1));
		}
		catch (JSONException e)
		{
			Logger.log("TienLenActivity", "Error@StartDeal:" + e.getMessage(), e);
		}
		for (SeatGeneral each : this.activity.seats.values())
		{
			TienlenSeat seat = (TienlenSeat) each;
			try
			{
				seat.reset();
			}
			catch (GameException e)
			{
				Logger.log("TienLenActivity", "Error@StartDeal:" + e.getMessage(), e);
			}
			seat.setAlertText(-2);
			if (!(seat instanceof PlayerSeat))
			{
				seat.setCardsVisible(true);
				seat.setCardCount(cards.length);
			}
		}
		if (cards.length > 0 && this.activity.seats.get(this.activity.app.getUserInfo().name) instanceof PlayerSeat)
		{
			this.activity.updateSeats(cards);
		}
		else
		{
			synchronized (this.activity.pauseLock)
			{
				this.activity.pauseLock.notify();
			}
		}
	}
}
