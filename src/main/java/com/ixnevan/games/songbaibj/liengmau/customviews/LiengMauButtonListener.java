package com.ixnevan.games.songbaibj.liengmau.customviews;

import android.view.View;

/**
 * Sends one button's action code to the controls' listener.
 */
final class LiengMauButtonListener implements View.OnClickListener {
	final GameActionControlsLiengMau controls;
	final int action;

	LiengMauButtonListener(GameActionControlsLiengMau controls, int action) {
		this.controls = controls;
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		controls.onButton(action);
	}
}
