package com.ixnevan.games.songbai.lieng.customviews;

import android.view.View;

/**
 * The fold button's check box: ticking it picks fold in advance (done when the turn comes) and
 * clears the other advance choices.
 */
final class FoldCheckClickListener implements View.OnClickListener {

	final GameActionControlsLieng controls;

	FoldCheckClickListener(GameActionControlsLieng g) {
		this.controls = g;
	}

	@Override
	public final void onClick(View v) {
		if (controls.foldButton.isChecked()) {
			controls.deselectOthers(controls.foldButton);
			controls.listener.onSelect(101);
		}
	}

}
