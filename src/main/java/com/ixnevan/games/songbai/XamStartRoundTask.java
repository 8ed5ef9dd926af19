package com.ixnevan.games.songbai;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.games.songbai.tienlen.customviews.TienlenSeat;
import com.ixnevan.games.songbai.xam.customviews.PlayerSeat;
import com.ixnevan.games.songbai.xam.customviews.XamSeat;
import com.ixnevan.object.Card;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Start of a Xam round (round push [1, secondsToDeclare, ownCards, seats]): the table centre and
 * every hand are emptied, every seat takes part, the others get their face-down cards and the
 * user's cards are dealt to the own seat. The deal's end wakes onArrayData (pauseLock); without an
 * own seat there is nothing to deal and it is woken at once.
 */
final class XamStartRoundTask implements Runnable
{
	final XamActivity activity;
	final JSONArray data;

	XamStartRoundTask(XamActivity activity, JSONArray data)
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
			cards = Card.parseCards(this.data.getJSONArray(2));
		}
		catch (JSONException e)
		{
			Logger.log("XamActivity", "Error@StartRound:" + e.getMessage(), e);
		}
		this.activity.cardController.clearCenterCards();
		this.activity.alertController.fadeOutAll();
		String own = this.activity.app.getUserInfo().name;
		for (SeatGeneral each : this.activity.seats.values())
		{
			TienlenSeat seat = (TienlenSeat) each;
			try
			{
				seat.reset();
			}
			catch (GameException e)
			{
				Logger.log("XamActivity", "Error@StartRound:" + e.getMessage(), e);
			}
			seat.setActive(true);
			seat.refreshStatus(true, seat.playerInfo.name.equals(own));
			if (seat instanceof XamSeat)
			{
				((XamSeat) seat).setPlayerName(null);
			}
			if (!(seat instanceof PlayerSeat))
			{
				seat.setCardsVisible(true);
				seat.setCardCount(cards.length > 0 ? cards.length : 10);
			}
		}
		if (cards.length > 0 && this.activity.seats.get(own) instanceof PlayerSeat)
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
