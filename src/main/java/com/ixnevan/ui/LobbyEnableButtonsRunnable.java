/*
 * Re-enables the lobby's table-select button and slider gallery; it mirrors LobbyCacheDoneRunnable
 * but holds the lobby directly.
 */
package com.ixnevan.ui;

final class LobbyEnableButtonsRunnable implements Runnable
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyEnableButtonsRunnable(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}

	public final void run()
	{
		lobby.selectTableButton.setEnabled(true);
		lobby.sliderGallery.setEnabled(true);
	}
}
