package com.ixnevan.games.songbac.baucua.customviews;

import android.view.View;

/**
 * Sends a tap on the reset button to the owning controls' listener as action code 15 with amount
 * zero, whatever level is selected.
 */
final class ResetBetClickListener implements View.OnClickListener
{
	// Constructor
	ResetBetClickListener(GameActionControlsBauCua controls)
	{
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View view)
	{
		controls.listener.onAction(15, 0L);
	}
	
	// Objects from owner class
	final GameActionControlsBauCua controls;
}
