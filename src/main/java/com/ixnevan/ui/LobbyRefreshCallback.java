/*
 * Apply callback for the filter panel. It flips the select button back and copies the empty-table
 * and full-table filters into the lobby. It then clears the table list and its key map, scrolls to
 * the top, and shows the loading indicator. Finally it reloads from the cache and requests a fresh
 * room list.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.customviews.v2.LobbyPanelListener;

final class LobbyRefreshCallback implements LobbyPanelListener
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyRefreshCallback(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}
	
	@Override
	public final void onApply()
	{
		lobby.selectTableButton.setSelected(!lobby.selectTableButton.isSelected());
		lobby.showEmptyTables = lobby.emptyFilter.isFilterOn();
		lobby.showFullTables = lobby.fullFilter.isFilterOn();
		LobbyActivity_3_2_19 localLobbyActivity = lobby;
		String gameType = lobby.currentGame.getName();
		// The seat filter is only read for games where hasGameCode(gameType) is true;
		// otherwise the old value stays.
		if (LobbyActivity_3_2_19.hasGameCode(gameType)) 
			lobby.seatFilterValue = lobby.seatFilter.getSelectedSeat();
		lobby.tableListContainer.removeAllViews();
		lobby.tableViewsByKey.clear();
		lobby.tableListScroll.scrollTo(0, 0);
		lobby.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);
		lobby.loadTableCache();
		lobby.refreshRoomList();
	}
}
