/*
 * Posted by LobbyRoomListener after an error; it re-enables the play-now button that
 * LobbyPlayClickListener disabled.
 */
package com.ixnevan.ui;

final class LobbyEnableRetryRunnable implements Runnable
{
	final LobbyRoomListener listener;
	
	LobbyEnableRetryRunnable(LobbyRoomListener lobbyRoomListener)
	{
		super();
		listener = lobbyRoomListener;
	}

	public final void run()
	{
		listener.lobby.playNowButton.setEnabled(true);
	}
}
