package com.ixnevan.games.songbac.customviews;

import android.view.View;

/**
 * Sends a button's action code, without an amount, to the controls' listener.
 */
final class ControlClickListener implements View.OnClickListener {
	final GameActionControlsSongBac controls;
	final int action;

	ControlClickListener(GameActionControlsSongBac controls, int action) {
		this.controls = controls;
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		controls.listener.onAction(action, 0L);
	}
}
