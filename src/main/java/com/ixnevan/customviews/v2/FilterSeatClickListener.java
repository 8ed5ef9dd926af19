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
		// -1 selects all seat counts; solo is counted as 2 players. Other views are ignored.
		if (v == this.view.seatAll) {
			this.view.selectNumberPlayers(-1);
		} else if (v == this.view.seat4) {
			this.view.selectNumberPlayers(4);
		} else if (v == this.view.seat5) {
			this.view.selectNumberPlayers(5);
		} else if (v == this.view.seat9) {
			this.view.selectNumberPlayers(9);
		} else if (v == this.view.seatSolo) {
			this.view.selectNumberPlayers(2);
		}
	}
}
