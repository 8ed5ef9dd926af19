/*
 * Disables the play-now button and then calls requestLobbyInfo; LobbyEnableRunnable or
 * LobbyEnableRetryRunnable turn the button back on afterwards.
 */
package com.ixnevan.ui;

import android.view.View;

final class LobbyPlayClickListener implements View.OnClickListener
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyPlayClickListener(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}

	public final void onClick(View v)
	{
		lobby.playNowButton.setEnabled(false);
		lobby.requestLobbyInfo();
	}
}
