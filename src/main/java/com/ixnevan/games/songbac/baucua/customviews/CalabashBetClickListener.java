/*
 * Sends a tap on its bet slot to the owning controls' listener as action code 10 with the selected
 * bet value; getSlotKey maps 10 to slot "5".
 */
package com.ixnevan.games.songbac.baucua.customviews;

import android.view.View;

final class CalabashBetClickListener implements View.OnClickListener
{
	// Constructor
	CalabashBetClickListener(GameActionControlsBauCua controls)
	{
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View view)
	{
		controls.listener.onAction(10, controls.selectedBetValue);
	}
	
	// Objects from owner class
	final GameActionControlsBauCua controls;
}
