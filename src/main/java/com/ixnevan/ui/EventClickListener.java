package com.ixnevan.ui;

import com.ixnevan.customviews.SelectionListener;
import com.ixnevan.object.LocalizedGame;

/**
 * The EVENT tile: opens the folder and fills it with the event games the web service lists.
 */
final class EventClickListener implements SelectionListener {
	final HomeActivity activity;

	EventClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelect(LocalizedGame item) {
		activity.openGameList(item);
	}
}
