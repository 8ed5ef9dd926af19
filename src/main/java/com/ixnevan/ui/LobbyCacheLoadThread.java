/*
 * Background thread that replays cached table data into the lobby. It reads a JSON array of room
 * keys and a JSON object of cached lists. Each key found in the cache is added to blindKeys and
 * sent to onJsonResponse with source "cache", as a one-key object tagged with the current game
 * name. For example, with rooms ["a","b"] and only "b" cached, only "b" is replayed.
 */
package com.ixnevan.ui;

import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class LobbyCacheLoadThread extends Thread
{
	final LobbyActivity_3_2_19 lobby;
	final String roomsJson;
	final String cacheJson;
	
	LobbyCacheLoadThread(LobbyActivity_3_2_19 lobbyActivity, String strRoomList, String strCacheList)
	{
		super();
		lobby = lobbyActivity;
		roomsJson = strRoomList;
		cacheJson = strCacheList;
	}

	public final void run()
	{
		try
		{
			lobby.blindKeys.clear();
			JSONArray localJSONArray1 = new JSONArray(roomsJson);
			lobby.blindData = new JSONObject(cacheJson);
			for (int i = 0; i < localJSONArray1.length(); i++)
			{
				String localObject = localJSONArray1.getString(i);
				if (lobby.blindData.has((String) localObject))
				{
					lobby.blindKeys.add((String)localObject);
					JSONArray localJSONArray2 = lobby.blindData.getJSONArray((String)localObject);
					JSONObject localObject2 = new JSONObject().put((String)localObject, localJSONArray2).put("gameid", lobby.currentGame.getName());
					lobby.onJsonResponse((JSONObject)localObject2, "cache");
				}
			}
		}
		catch (Exception localException)
		{
			Logger.error("LobbyActivity_3_2_19", "onLoadListTableInCache@Error: " + localException.getMessage(), localException);
		}
		// This block runs even after a parse error. The flag is cleared under the blindCachePrefix
		// lock before notify, so a thread waiting on that lock sees loadingFromCache false when it
		// wakes.
		synchronized (LobbyActivity_3_2_19.blindCachePrefix)
		{
			lobby.loadingFromCache = false;
			LobbyActivity_3_2_19.blindCachePrefix.notify();
			lobby.mainHandler.postDelayed(new LobbyCacheDoneRunnable(this), 500L);
		}
	}
}
