/*
 * Negative-button handler for the rule confirmation dialog built by LobbyGameRuleClickListener; it
 * only dismisses the dialog, so the lobby's selected rule stays unchanged.
 */
package com.ixnevan.ui;

import android.content.DialogInterface;

final class GameRuleCancelListener implements DialogInterface.OnClickListener
{
	final LobbyGameRuleClickListener parent;
	
	GameRuleCancelListener(LobbyGameRuleClickListener lobbyGameRuleClickListener)
	{
		super();
		parent = lobbyGameRuleClickListener;
	}

	public final void onClick(DialogInterface dialogInterface, int paramInt)
	{
		dialogInterface.dismiss();
	}
}
