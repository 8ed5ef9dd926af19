/*
 * Marks inactive every seated player whose name is absent from the given list.
 */
package com.ixnevan.games.songbai;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

final class DimAbsentPlayersTask implements Runnable
{
	final BaiToActivity activity;
	final ArrayList names;

	DimAbsentPlayersTask(BaiToActivity activity, ArrayList names)
	{
		this.activity = activity;
		this.names = names;
	}

	@SuppressWarnings({ "rawtypes", "unchecked", "synthetic-access" })
	@Override
	public final void run()
	{
		// The keys are copied into a Vector so that names can be removed without changing the seat
		// table itself.
		Vector players = new Vector();
		for (Enumeration e = this.activity.seats.keys(); e.hasMoreElements();)
			players.add(e.nextElement());
		// Names with no seat have no effect. An empty list dims every seat.
		for (Object o : this.names)
			players.remove(o);
		if (!players.isEmpty())
			for (int i = 0; i < players.size(); i++)
				this.activity.seats.get(players.elementAt(i)).setActive(false);
	}
}
