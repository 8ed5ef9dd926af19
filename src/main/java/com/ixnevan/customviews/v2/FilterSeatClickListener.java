/*
 * Routes clicks from the five seat buttons of a LobbyFilterSeatView to its static onSeatClicked.
 * The all button passes -1, the 4, 5 and 9 buttons pass those counts, and the solo button passes
 * 2.
 */
package com.ixnevan.customviews.v2;

import android.view.View;

final class FilterSeatClickListener implements View.OnClickListener {
	/**
	 * The view to which this class belongs.
	 */
	private final LobbyFilterSeatView view;

	FilterSeatClickListener(final LobbyFilterSeatView view) {
		this.view = view;
	}

	@Override
	public final void onClick(final View v) {
		// Buttons are matched by reference, so a click from any other view falls through and does
		// nothing.
		if (v == this.view.seatAll) {
			LobbyFilterSeatView.onSeatClicked(this.view, -1);
		} else if (v == this.view.seat4) {
			LobbyFilterSeatView.onSeatClicked(this.view, 4);
		} else if (v == this.view.seat5) {
			LobbyFilterSeatView.onSeatClicked(this.view, 5);
		} else if (v == this.view.seat9) {
			LobbyFilterSeatView.onSeatClicked(this.view, 9);
		} else if (v == this.view.seatSolo) {
			LobbyFilterSeatView.onSeatClicked(this.view, 2);
		}
	}
}
