package com.ixnevan.ui;

import com.ixnevan.customviews.SelectionListener;
import com.ixnevan.object.LocalizedGame;

/**
 * The SONGBAI tile: opens the folder of card games.
 */
final class SongbaiClickListener implements SelectionListener {
	final HomeActivity activity;

	SongbaiClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelect(LocalizedGame item) {
		activity.openGameList(item);
	}
}
