package com.ixnevan.games.songbai.lieng.customviews;

import android.view.View;

/**
 * The check/fold button's check box: ticking it picks check-or-fold in advance (done when the
 * turn comes) and clears the other advance choices.
 */
final class CallFoldCheckClickListener implements View.OnClickListener {

	final GameActionControlsLieng controls;

	CallFoldCheckClickListener(GameActionControlsLieng g) {
		this.controls = g;
	}

	@Override
	public final void onClick(View v) {
		if (controls.callFoldButton.isChecked()) {
			controls.deselectOthers(controls.callFoldButton);
			controls.listener.onSelect(100);
		}
	}

}
