package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.View;

/**
 * Bỏ sẵn sàng: disables the button until the server answers, then reports action 0 (not ready).
 */
final class UnreadyClickListener implements View.OnClickListener {

	final GameActionControlsTienLen controls;
	
	UnreadyClickListener(GameActionControlsTienLen controls) {
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View v) {
		controls.unreadyButton.setEnabled(false);
		controls.listener.onAction(0, 0);
	}

}
