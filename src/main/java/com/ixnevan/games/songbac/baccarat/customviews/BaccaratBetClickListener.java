/*
 * Forwards a tap on its bet control to the owning baccarat controls' listener as action code 106
 * with the selected bet value, logging each tap first.
 */
package com.ixnevan.games.songbac.baccarat.customviews;

import android.view.View;

import com.ixnevan.utils.Logger;

final class BaccaratBetClickListener implements View.OnClickListener
{
	// Constructor
	BaccaratBetClickListener(GameActionControlsBaccarat controls)
	{
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View view)
	{
		Logger.log("GameActionControlsSongBac","on click hoa");
		controls.listener.onAction(106, controls.selectedBetValue);
	}
	
	// Objects from owner class
	final GameActionControlsBaccarat controls;
}
