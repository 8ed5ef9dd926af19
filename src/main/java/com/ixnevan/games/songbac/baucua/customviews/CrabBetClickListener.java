/*
 * Sends a tap on its bet slot to the owning controls' listener as action code 6 with the selected
 * bet value; getSlotKey maps 6 to slot "1".
 */
package com.ixnevan.games.songbac.baucua.customviews;

import android.view.View;

final class CrabBetClickListener implements View.OnClickListener
{
	// Constructor
	CrabBetClickListener(GameActionControlsBauCua controls)
	{
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View view)
	{
		controls.listener.onAction(6, controls.selectedBetValue);
	}
	
	// Objects from owner class
	final GameActionControlsBauCua controls;
}
