/*
 * Handles a click by disabling the play, quick-select and pass buttons of the shared controls,
 * then reporting action code 3 with argument 0 to their listener.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.View;

final class PassClickListener implements View.OnClickListener {

	final GameActionControlsTienLen controls;
	
	PassClickListener(GameActionControlsTienLen controls) {
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View v) {
		controls.playButton.setEnabled(false);
		controls.quickSelectButton.setEnabledState(false, false);
		controls.passButton.setEnabledState(false, false);
		controls.listener.onAction(3, 0);
	}

}
