package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.View;

/**
 * Bắt đầu: the table owner's start; disables the button, then reports action 2.
 */
final class StartClickListener implements View.OnClickListener {

	final GameActionControlsTienLen controls;
	
	StartClickListener(GameActionControlsTienLen controls) {
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View v) {
		controls.startButton.setEnabled(false);
		controls.listener.onAction(2, 0);
	}

}
