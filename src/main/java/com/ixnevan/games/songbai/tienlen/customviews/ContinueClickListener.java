package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.View;

/**
 * Tiếp tục: after a round's result; disables the button, then reports action 7 (stay for the next round).
 */
final class ContinueClickListener implements View.OnClickListener {

	final GameActionControlsTienLen controls;
	
	ContinueClickListener(GameActionControlsTienLen controls) {
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View v) {
		controls.continueButton.setEnabled(false);
		controls.listener.onAction(7, 0);
	}

}
