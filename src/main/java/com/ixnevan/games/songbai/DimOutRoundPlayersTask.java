/*
 * Dims every seated player whose name is not listed in the server array.
 */
package com.ixnevan.games.songbai;

import com.ixnevan.utils.Logger;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

final class DimOutRoundPlayersTask implements Runnable
{
	final BaiToActivity activity;
	/**
	 * The array holds one inner array per player, and each inner array has the player's name at
	 * index 0.
	 */
	final JSONArray array;

	DimOutRoundPlayersTask(BaiToActivity activity, JSONArray array)
	{
		this.activity = activity;
		this.array = array;
	}

	@SuppressWarnings({ "rawtypes", "synthetic-access", "unchecked" })
	@Override
	public final void run()
	{
		Vector players = new Vector();
		for (Enumeration e = this.activity.seats.keys(); e.hasMoreElements();)
			players.add(e.nextElement());
		for (int i = 0; i < this.array.length(); i++)
			try
			{
				// If an entry cannot be parsed, it is logged and skipped, so that player stays in
				// the list and is dimmed.
				players.remove(this.array.getJSONArray(i).getString(0));
			}
			catch (JSONException e)
			{
				Logger.error(this.getClass().getName(), "Erorr@dimOutRoundPlayer:" + e.getMessage(), e);
			}
		if (!players.isEmpty())
			for (int i = 0; i < players.size(); i++)
				this.activity.seats.get(players.elementAt(i)).setActive(false);
	}
}
