package com.ixnevan.customviews.v2;

import android.view.View;

/**
 * Turns a lobby filter on or off on each click.
 */
final class FilterClickListener implements View.OnClickListener {
	/**
	 * The view to which this class belongs.
	 */
	final LobbyFilterView view;

	FilterClickListener(final LobbyFilterView view) {
		this.view = view;
	}

	@Override
	public final void onClick(final View v) {
		this.view.setFilterSelected(!this.view.isFilterOn());
	}
}
