package com.ixnevan.ui;

import com.ixnevan.customviews.SelectionListener;
import com.ixnevan.object.LocalizedGame;

/**
 * The SONGBAI tile added when the server's list has none: opens the folder of card games.
 */
final class DefaultSongbaiListener implements SelectionListener {
	final HomeActivity activity;

	DefaultSongbaiListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelect(LocalizedGame item) {
		activity.openGameList(item);
	}
}
