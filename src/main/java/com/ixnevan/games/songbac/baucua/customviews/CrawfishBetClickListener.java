/*
 * Sends a tap on its bet slot to the owning controls' listener as action code 7 with the selected
 * bet value; getSlotKey maps 7 to slot "2".
 */
package com.ixnevan.games.songbac.baucua.customviews;

import android.view.View;

final class CrawfishBetClickListener implements View.OnClickListener
{
	// Constructor
	CrawfishBetClickListener(GameActionControlsBauCua controls)
	{
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View view)
	{
		controls.listener.onAction(7, controls.selectedBetValue);
	}
	
	// Objects from owner class
	final GameActionControlsBauCua controls;
}
