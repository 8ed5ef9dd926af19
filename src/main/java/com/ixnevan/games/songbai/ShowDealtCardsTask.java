package com.ixnevan.games.songbai;

import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lieng's showdown: every listed player's cards are turned up on the seat, with the hand's name as
 * the seat's message ([player, cards, hand] rows, as updateSeatCards reads them). Then the thread
 * waiting on pauseLock for the result goes on.
 */
final class ShowDealtCardsTask implements Runnable
{
	final BaiToActivity activity;
	final JSONArray players;
	final BinaryMessage data;

	ShowDealtCardsTask(BaiToActivity activity, JSONArray players, BinaryMessage data)
	{
		this.activity = activity;
		this.players = players;
		this.data = data;
	}

	@Override
	public final void run()
	{
		try
		{
			this.activity.updateSeatCards(this.players);
		}
		catch (JSONException e)
		{
			Logger.error(this.getClass().getName(), "Error@showDealtCards:" + e.getMessage(), e);
		}
		synchronized (this.activity.pauseLock)
		{
			this.activity.pauseLock.notify();
		}
	}
}
