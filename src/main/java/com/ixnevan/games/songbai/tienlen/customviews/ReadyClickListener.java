package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.View;

/**
 * Sẵn sàng: disables the button until the server answers, then reports action 1 (ready for the next round).
 */
final class ReadyClickListener implements View.OnClickListener {

	final GameActionControlsTienLen controls;
	
	ReadyClickListener(GameActionControlsTienLen controls) {
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View v) {
		controls.readyButton.setEnabled(false);
		controls.listener.onAction(1, 0);
	}

}
