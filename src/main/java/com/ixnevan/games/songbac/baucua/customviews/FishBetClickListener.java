/*
 * Sends a tap on its bet slot to the owning controls' listener as action code 8 with the selected
 * bet value; getSlotKey maps 8 to slot "3".
 */
package com.ixnevan.games.songbac.baucua.customviews;

import android.view.View;

final class FishBetClickListener implements View.OnClickListener
{
	// Constructor
	FishBetClickListener(GameActionControlsBauCua controls)
	{
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View view)
	{
		controls.listener.onAction(8, controls.selectedBetValue);
	}
	
	// Objects from owner class
	final GameActionControlsBauCua controls;
}
