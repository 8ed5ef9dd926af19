/*
 * Toggles the lobby's table filter panel. For games other than special dice games, BACCARAT and
 * LONGHO, each click flips the select button's state. When the button becomes selected, a new
 * FilterPanel is built, shown anchored to the clicked view, and the table cache is saved. Card
 * games with a bet rule and XITO get the optional-seat layout; all other games get the seat
 * layout.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.customviews.v2.FilterPanel;

final class LobbyFilterClickListener implements View.OnClickListener
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyFilterClickListener(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
    }

    public final void onClick(View v)
    {
    	
    	LobbyActivity_3_2_19 localLobbyActivity1 = lobby;
    	String gameType = lobby.currentGame.getName();
    	// For the excluded games a click does nothing, and the button state is not toggled either.
    	if ((!lobby.isSpecialDiceGame()) && 
    	        (!lobby.currentGame.getName().equals("BACCARAT")) && 
    	        (!lobby.currentGame.getName().equals("LONGHO"))) {
            lobby.selectTableButton.setSelected(!lobby.selectTableButton.isSelected());
            // Deselecting only flips the button state; no panel work is done on that path.
            if (lobby.selectTableButton.isSelected())
            {
                lobby.filterPanel = new FilterPanel(lobby.getApplicationContext());
                LobbyActivity_3_2_19 paramView1 = lobby;
                gameType = lobby.currentGame.getName();
                if ((lobby.isCardGameWithBetRule()) || (lobby.currentGame.getName().equals("XITO"))) {
                  lobby.setupFilterPanelWithOptionalSeat();
                }
                else
                  lobby.setupFilterPanelWithSeat();
                lobby.filterPanel.build();
                lobby.filterPanel.show(v);
                lobby.saveTableCache();
            }
        }
    }
}
