/*
 * Runnable that rebuilds the lobby's game tabs through setupGameTabs, so the rebuild can be posted
 * to a handler.
 */
package com.ixnevan.ui;

final class LobbyRefreshRunnable implements Runnable
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyRefreshRunnable(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}

	public final void run()
	{
		lobby.setupGameTabs();
	}
}
