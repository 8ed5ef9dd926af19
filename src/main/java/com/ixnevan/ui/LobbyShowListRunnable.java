/*
 * Shows the table list and hides the loading indicator; this undoes what filter and rule changes
 * do when a reload starts.
 */
package com.ixnevan.ui;

import android.view.View;

final class LobbyShowListRunnable implements Runnable
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyShowListRunnable(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}

	public final void run()
	{
		lobby.tableListScroll.setVisibility(View.VISIBLE);
		lobby.findViewById(R.id.lobby_loading).setVisibility(View.GONE);
	}
}
