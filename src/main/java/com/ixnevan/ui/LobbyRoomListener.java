/*
 * Callback for room data responses. Success hides the loading dialog and passes the response to
 * handleTableUpdate. An error passes its message and code to postMessage. Both paths then
 * re-enable the play-now button on the main thread; game errors are ignored.
 */
package com.ixnevan.ui;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

final class LobbyRoomListener implements ResponseCallback
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyRoomListener(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}

	@Override
	public final void onSuccess(ServerResponse paramServerResponse)
	{
		lobby.showLoadingDialog(false);
		lobby.handleTableUpdate(paramServerResponse);
		lobby.mainHandler.post(new LobbyEnableRunnable(this));
	}
	
	@Override
	public final void onGameError(String paramString1, int paramInt, String paramString2)
	{
	}
	
	@Override
	public final void onError(String paramString, int paramInt)
	{
		lobby.postMessage(paramString, paramInt);
		lobby.mainHandler.post(new LobbyEnableRetryRunnable(this));
	}
	
}
