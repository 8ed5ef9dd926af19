/*
 * Handles a click by passing foldButton to the controls' onControlClicked, then reporting action
 * 101 with a zero amount to the controls' listener.
 */
package com.ixnevan.games.songbai.lieng.customviews;

import android.view.View;

final class ActionCallClickListener implements View.OnClickListener {
	
	final GameActionControlsLieng controls;

	ActionCallClickListener(GameActionControlsLieng g) {
		this.controls = g;
	}
	
	@Override
	public final void onClick(View v) {
		controls.onControlClicked((View) controls.foldButton);
		controls.listener.onAction(101, 0L);
	}

}
