/*
 * Click handler for one game-rule tab, bound to its index in gameRules. Clicking the rule that is
 * already selected does nothing. Otherwise the game and rule are logged and a one-entry map is
 * passed to t.a. A rule named "-1" only shows a coming-soon message. Any other rule opens a
 * confirmation dialog: its accept button runs GameRuleConfirmListener to switch the rule, and its
 * close button runs GameRuleCancelListener.
 */
package com.ixnevan.ui;

import android.view.View;

import com.flurry.android.t;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.utils.Logger;

import java.util.HashMap;
import java.util.Map;

final class LobbyGameRuleClickListener implements View.OnClickListener
{
	final LobbyActivity_3_2_19 lobby;
	final int ruleIndex;
	
	LobbyGameRuleClickListener(LobbyActivity_3_2_19 lobbyActivity, int ndex)
	{
		super();
		lobby = lobbyActivity;
		ruleIndex = ndex;
	}

	public final void onClick(View v)
	{
		if (ruleIndex != lobby.selectedRuleIndex)
		{
			Logger.info("LobbyActivity_3_2_19", 
					"--------------------Flurry Log GameRule ------------------" +
					": game: " + lobby.currentGame.getName() + ", rule: " + lobby.gameRules[ruleIndex].getName());
			Map<String, String> localHashMap = new HashMap<String, String>();
			localHashMap.put(lobby.currentGame.getName(), lobby.gameRules[ruleIndex].getName());
			t.a("game", localHashMap);
			String ruleType = lobby.gameRules[ruleIndex].getName();
			// The "-1" check comes after the logging, so unavailable rules are still logged.
			if (ruleType.equals("-1"))
			{
				lobby.showMessage(lobby.getString(R.string.general_coming_soon));
				return;
			}
	        DialogBuilder localDialogBuilder = new DialogBuilder(lobby);
	        localDialogBuilder.setMessage(lobby.getString(R.string.confirm_play_game_rule, new Object[] { lobby.gameRules[ruleIndex].getName() }));
	        localDialogBuilder.setNegativeButton(lobby.getString(R.string.general_close), new GameRuleCancelListener(this));
	        localDialogBuilder.setPositiveButton(lobby.getString(R.string.general_accept), new GameRuleConfirmListener(this));
	        localDialogBuilder.create().show();
	    }
	}
}
