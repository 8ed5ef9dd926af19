/*
 * Opens the game table for this view, showing the loading dialog first.
 */
package com.ixnevan.ui;

import android.view.View;

final class LobbySuffixClickListener implements View.OnClickListener
{
	final LobbyActivity_3_2_19 lobby;
	final String tableId;
	
	LobbySuffixClickListener(LobbyActivity_3_2_19 lobbyActivity, String strTableid)
	{
		super();
		lobby = lobbyActivity;
		tableId = strTableid;
	}

	public final void onClick(View v)
	{
		lobby.showLoadingDialog(true);
		String strTableid = tableId;
		// An id with the "@suf" marker is cut at the marker, so "t12@suf" opens table "t12".
		if (tableId.endsWith("@suf"))
			strTableid = tableId.substring(0, tableId.indexOf("@suf"));
		lobby.openGameTable(lobby.currentGame.getName(), strTableid, -1, false, 0);
	}
}
