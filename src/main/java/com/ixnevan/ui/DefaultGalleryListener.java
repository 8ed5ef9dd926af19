package com.ixnevan.ui;

import com.ixnevan.customviews.SelectionListener;
import com.ixnevan.object.LocalizedGame;

/**
 * A home tile with no listener of its own opens the tile's screen.
 */
final class DefaultGalleryListener implements SelectionListener {
	final HomeActivity activity;

	DefaultGalleryListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelect(LocalizedGame item) {
		activity.startPageItem(item);
	}
}
