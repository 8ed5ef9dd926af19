/*
 * Response callback for lobby socket data. Success is passed straight to onSocketMessage on the
 * calling thread. Errors are posted to the main handler as a LobbyErrorDialogRunnable carrying the
 * message, and game errors are ignored.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;

final class LobbyDataListener implements ResponseCallback
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyDataListener(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}

	@Override
	public final void onGameError(String paramString1, int paramInt, String paramString2)
	{		
	}

	@Override
	public final void onSuccess(ServerResponse paramServerResponse) throws JSONException
	{
	    lobby.onSocketMessage(paramServerResponse);
	}

	@Override
	public final void onError(String paramString, int paramInt)
	{
		lobby.mainHandler.post(new LobbyErrorDialogRunnable(this, paramString));
	}
}
