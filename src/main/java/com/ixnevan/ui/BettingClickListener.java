package com.ixnevan.ui;

import com.ixnevan.customviews.SelectionListener;
import com.ixnevan.object.LocalizedGame;

/**
 * The BETTING tile: opens the folder of betting games.
 */
final class BettingClickListener implements SelectionListener {
	final HomeActivity activity;

	BettingClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelect(LocalizedGame item) {
		activity.openGameList(item);
	}
}
