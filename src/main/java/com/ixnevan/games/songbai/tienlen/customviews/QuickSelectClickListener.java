package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.View;

/**
 * Chọn nhanh: reports action 4. The first tap asks for the hands that can be played now, each
 * further tap selects the next of them, so the button stays enabled.
 */
final class QuickSelectClickListener implements View.OnClickListener {

	final GameActionControlsTienLen controls;
	
	QuickSelectClickListener(GameActionControlsTienLen controls) {
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View v) {
		controls.listener.onAction(4, 0);
	}

}
