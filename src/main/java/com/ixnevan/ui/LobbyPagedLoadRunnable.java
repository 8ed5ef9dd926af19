/*
 * Builds the table view for one room during a paged lobby load, and tidies the list after the last
 * room. Runs are serialised through lobby.pushLock and the isActive flag. The results array is
 * shared by the runnables of one load: slot 0 counts the views built and slot 1 holds the last
 * array that produced a view.
 */
package com.ixnevan.ui;

import android.widget.RelativeLayout;

import com.ixnevan.customviews.adapter.lobby.RoomListAdapter;

import org.json.JSONArray;
import org.json.JSONException;

final class LobbyPagedLoadRunnable implements Runnable
{
	final LobbyActivity_3_2_19 lobby;
	final Object[] results;
	final String gameKey;
	final JSONArray tableArray;
	final String roomFilter;
	final RoomListAdapter adapter;
	final JSONArray rooms;
	final int lastIndex;
	
	LobbyPagedLoadRunnable(LobbyActivity_3_2_19 lobbyActivity,
						   Object[] arr, 
						   String gameKey, 
						   JSONArray arrayTable,
						   String strRule,
						   RoomListAdapter roomListAdapter,
						   JSONArray localJSONObject3,
						   int roomIndex)
	{
		super();
		lobby = lobbyActivity;
		results = arr;
		this.gameKey = gameKey;
		tableArray = arrayTable;
		roomFilter = strRule;
		adapter = roomListAdapter;
		rooms = localJSONObject3;
		lastIndex = roomIndex;
	}

	public final void run()
	{
		// If another run holds isActive, this run waits up to one second for its notify and then
		// claims the flag anyway; the timeout stops a lost notify from blocking forever.
		synchronized (lobby.pushLock)
		{
			if (lobby.isActive)
				try
				{
					lobby.pushLock.wait(1000L);
				}
				catch (InterruptedException localInterruptedException)
				{
					localInterruptedException.printStackTrace();
				}
			lobby.isActive = true;
		}
		try 
		{
			int tableIndex = ((Integer)results[0]).intValue();
			Object localObject = lobby.buildTableView(gameKey, tableArray, tableIndex, lobby.seatFilterValue, lobby.showEmptyTables, lobby.showFullTables, roomFilter, adapter);
			if (localObject != null)
			{
				results[0] = Integer.valueOf(1 + ((Integer)results[0]).intValue());
				results[1] = tableArray;
			}
			// On the last room, an odd count gets one extra view built from the last array, with
			// "@suf" added to its first entry, so views come in pairs. For example, a count of 5
			// adds a sixth view.
			if (lastIndex == -1 + rooms.length())
			{
				if (((Integer)results[0]).intValue() % 2 != 0)
				{
					JSONArray localJSONArray = (JSONArray)results[1];
					localJSONArray.put(0, localJSONArray.getString(0) + "@suf");
					lobby.buildTableView(gameKey, localJSONArray, ((Integer)results[0]).intValue(), lobby.seatFilterValue, lobby.showEmptyTables, lobby.showFullTables, roomFilter, adapter);
				}
				 // Children beyond the count, rounded up to even, are removed from the end.
				 localObject = (RelativeLayout)lobby.tableViewsByKey.get(gameKey);
				if (localObject != null)
				{
					int j = ((Integer)results[0]).intValue();
					if (j % 2 != 0)
						j++;
					while (((RelativeLayout)localObject).getChildCount() > j)
						((RelativeLayout)localObject).removeViewAt(-1 + ((RelativeLayout)localObject).getChildCount());
				}
				adapter.notifyDataSetChanged();
				// blindWaitPending is cleared under the lobby monitor, and one thread waiting on
				// it is woken.
				synchronized (lobby)
				{
					lobby.blindWaitPending = false;
					lobby.notify();
				}
			}
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
		}
		synchronized (lobby.pushLock)
		{
			lobby.isActive = false;
			lobby.pushLock.notify();
		}
	}
}
