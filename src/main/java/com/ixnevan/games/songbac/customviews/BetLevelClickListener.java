package com.ixnevan.games.songbac.customviews;

import android.view.View;

/**
 * Selects a chip level, and tells the listener its code.
 */
final class BetLevelClickListener implements View.OnClickListener {
	final GameActionControlsSongBac controls;
	final BetLevel level;

	BetLevelClickListener(GameActionControlsSongBac controls, BetLevel level) {
		this.controls = controls;
		this.level = level;
	}

	@Override
	public final void onClick(View view) {
		controls.selectBetLevel(level);
		controls.listener.onSelect(level.getCode());
	}
}
