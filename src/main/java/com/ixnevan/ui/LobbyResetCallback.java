/*
 * Apply callback for the filter panel that works like LobbyRefreshCallback, except that it copies
 * the seat filter for every game. It then clears the table list, reloads from the cache, and
 * requests the room list again.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.customviews.v2.LobbyPanelListener;

final class LobbyResetCallback implements LobbyPanelListener
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyResetCallback(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}
	
	@Override
	public final void onApply()
	{
		lobby.selectTableButton.setSelected(!lobby.selectTableButton.isSelected());
		lobby.seatFilterValue = lobby.seatFilter.getSelectedSeat();
		lobby.showEmptyTables = lobby.emptyFilter.isFilterOn();
		lobby.showFullTables = lobby.fullFilter.isFilterOn();
		lobby.tableListContainer.removeAllViews();
		lobby.tableViewsByKey.clear();
		lobby.tableListScroll.scrollTo(0, 0);
		lobby.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);
		lobby.loadTableCache();
		lobby.refreshRoomList();
	}
}
