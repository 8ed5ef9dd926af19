/*
 * Applies the game rule picked in LobbyGameRuleClickListener once the user accepts the
 * confirmation dialog. It clears the lobby's table list and slider adapter and moves the tab
 * highlight from the old rule index to the new one. It then sets the game name, reloads the panels
 * and filter preferences, starts the page for the current game, and dismisses the dialog.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixnevan.customviews.adapter.lobby.RoomListAdapter;

final class GameRuleConfirmListener implements DialogInterface.OnClickListener
{
	final LobbyGameRuleClickListener parent;
	
	GameRuleConfirmListener(LobbyGameRuleClickListener lobbyGameRuleClickListener)
	{
		super();
		parent = lobbyGameRuleClickListener;
	}

	public final void onClick(DialogInterface dialogInterface, int paramInt)
	{
        // The table views and their key map are cleared together, so a later lookup by key cannot
        // find a stale view; the loading indicator stays up while data is fetched again.
        parent.lobby.tableListContainer.removeAllViews();
        parent.lobby.tableViewsByKey.clear();
        parent.lobby.tableListScroll.scrollTo(0, 0);
        parent.lobby.findViewById(R.id.lobby_loading).setVisibility(View.VISIBLE);
        RoomListAdapter localRoomListAdapter = (RoomListAdapter)parent.lobby.sliderGallery.getAdapter();
        parent.lobby.sliderGallery.setSelection(0);
        localRoomListAdapter.reset();
        localRoomListAdapter.notifyDataSetChanged();
        parent.lobby.selectedRule = "";
        // This un-highlights the old tab, so it relies on selectedRuleIndex still holding the old
        // index and must run before that field is reassigned below.
        TextView localTextView = (TextView)parent.lobby.tabBar.findViewById(parent.lobby.tabIds[parent.lobby.selectedRuleIndex]);
        localTextView.setSelected(false);
        localTextView.setTextColor(-2130706433);
        // Removing the footer and adding it back moves it to the end of the tab bar's children.
        View localView = parent.lobby.tabBar.findViewById(R.id.tab_footer);
        parent.lobby.tabBar.removeView(localView);
        parent.lobby.tabBar.addView(localView);
        parent.lobby.selectedRuleIndex = parent.ruleIndex;
        localTextView = (TextView)parent.lobby.tabBar.findViewById(parent.lobby.tabIds[parent.lobby.selectedRuleIndex]);
        localTextView.setSelected(true);
        localTextView.setTextColor(-1);
        localTextView.bringToFront();
        parent.lobby.refreshPanels();
        synchronized (parent.lobby)
        {
            parent.lobby.currentGame.setName(parent.lobby.gameRules[parent.ruleIndex].getName());
        }
        parent.lobby.loadFilterPrefs();
        parent.lobby.startPageItem(parent.lobby.currentGame);
        dialogInterface.dismiss();
    }
}
