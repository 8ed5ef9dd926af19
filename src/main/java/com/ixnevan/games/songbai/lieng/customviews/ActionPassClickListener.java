/*
 * Handles a click by passing callButton to the controls' onControlClicked, then reporting action
 * 102 with a zero amount to the controls' listener.
 */
package com.ixnevan.games.songbai.lieng.customviews;

import android.view.View;

final class ActionPassClickListener implements View.OnClickListener {

	final GameActionControlsLieng controls;

	ActionPassClickListener(GameActionControlsLieng g) {
		this.controls = g;
	}
	
	@Override
	public final void onClick(View v) {
		controls.onControlClicked((View) controls.callButton);
		controls.listener.onAction(102, 0L);
	}

}
