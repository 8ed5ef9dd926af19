/*
 * Posted by LobbyRoomListener after a successful response; it re-enables the play-now button on
 * the main thread.
 */
package com.ixnevan.ui;

final class LobbyEnableRunnable implements Runnable
{
	final LobbyRoomListener listener;
	
	LobbyEnableRunnable(LobbyRoomListener lobbyRoomListener)
	{
		super();
		listener = lobbyRoomListener;
	}

	public final void run()
	{
		listener.lobby.playNowButton.setEnabled(true);
	}
}
