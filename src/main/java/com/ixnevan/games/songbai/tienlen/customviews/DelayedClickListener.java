/*
 * Disables the auto-arrange button on click, starts a DelayTimer that re-enables it after 2000 ms,
 * and reports action code 5 with argument 0.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.view.View;

final class DelayedClickListener implements View.OnClickListener {

	final GameActionControlsTienLen controls;
	
	DelayedClickListener(GameActionControlsTienLen controls) {
		this.controls = controls;
	}
	
	@Override
	public final void onClick(View v) {
		controls.autoArrangeButton.setEnabledState(false, false);
		
		new DelayTimer(this).start();
		controls.listener.onAction(5, 0);
	}

}
