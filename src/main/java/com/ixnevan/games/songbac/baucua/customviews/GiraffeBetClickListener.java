package com.ixnevan.games.songbac.baucua.customviews;

import android.view.View;

/**
 * Sends a tap on its bet slot to the owning controls' listener as action code 9 with the selected
 * bet value; getSlotKey maps 9 to slot "4".
 */
final class GiraffeBetClickListener implements View.OnClickListener
{
	// Constructor
	GiraffeBetClickListener(GameActionControlsBauCua controls)
	{
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View view)
	{
		controls.listener.onAction(9, controls.selectedBetValue);
	}
	
	// Objects from owner class
	final GameActionControlsBauCua controls;
}
