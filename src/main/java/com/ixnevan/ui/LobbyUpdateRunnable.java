/*
 * Runnable that calls the lobby's refreshRoomList, so the call can be posted to a handler.
 */
package com.ixnevan.ui;

final class LobbyUpdateRunnable implements Runnable
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyUpdateRunnable(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}

	public final void run()
	{
		lobby.refreshRoomList();
	}
}
