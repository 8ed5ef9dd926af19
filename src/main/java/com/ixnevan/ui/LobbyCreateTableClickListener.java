/*
 * Handler for the create-table button. It shows the general coming-soon message and logs the
 * current game and selected rule. It then passes t.a, under "game", a one-entry map that has the
 * key "create_table <game>" and the rule name as its value.
 */
package com.ixnevan.ui;

import android.view.View;

import com.flurry.android.t;
import com.ixnevan.utils.Logger;

import java.util.HashMap;
import java.util.Map;

final class LobbyCreateTableClickListener implements View.OnClickListener
{
	final LobbyActivity_3_2_19 lobby;
	
	LobbyCreateTableClickListener(LobbyActivity_3_2_19 lobbyActivity)
	{
		super();
		lobby = lobbyActivity;
	}
	
	public final void onClick(View v)
	{
		lobby.showMessage(lobby.getString(R.string.general_coming_soon));
		Logger.info("LobbyActivity_3_2_19", 
				"--------------------Flurry Log mCreateTable ------------------"
						+ ": game: "
						+ lobby.currentGame.getName()
						+ ", rule: "
						+ lobby.gameRules[lobby.selectedRuleIndex].getName());
		Map<String, String> localHashMap = new HashMap<String, String>();
		localHashMap.put("create_table " + lobby.currentGame.getName(), lobby.gameRules[lobby.selectedRuleIndex].getName());
		t.a("game", localHashMap);
	}
}
