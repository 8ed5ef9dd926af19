/*
 * Handles a click by disabling the pass, quick-select and play buttons of the shared controls,
 * then reporting action code 6 with argument 0 to their listener.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

	final GameActionControlsTienLen controls;
	
	ActionClickListener(GameActionControlsTienLen controls) {
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View v) {
		controls.passButton.setEnabled(false);
		controls.quickSelectButton.setEnabledState(false, false);
		controls.playButton.setEnabledState(false, false);
		controls.listener.onAction(6, 0);
	}

}
