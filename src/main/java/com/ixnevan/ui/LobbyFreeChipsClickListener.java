package com.ixnevan.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens FreeChipsActivity3.
 */
final class LobbyFreeChipsClickListener implements View.OnClickListener
{
	final BaseLobby lobby;
	
	LobbyFreeChipsClickListener(BaseLobby lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}

	public final void onClick(View v)
	{
		Intent localIntent = new Intent(lobby.getApplicationContext(), FreeChipsActivity3.class);
		lobby.startActivity(localIntent);
	}
}
