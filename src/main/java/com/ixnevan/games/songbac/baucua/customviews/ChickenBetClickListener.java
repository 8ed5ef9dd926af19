/*
 * Sends a tap on its bet slot to the owning controls' listener as action code 11 with the selected
 * bet value; getSlotKey maps 11 to slot "6".
 */
package com.ixnevan.games.songbac.baucua.customviews;

import android.view.View;

final class ChickenBetClickListener implements View.OnClickListener
{
	// Constructor
	ChickenBetClickListener(GameActionControlsBauCua controls)
	{
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View view)
	{
		controls.listener.onAction(11, controls.selectedBetValue);
	}
	
	// Objects from owner class
	final GameActionControlsBauCua controls;
}
