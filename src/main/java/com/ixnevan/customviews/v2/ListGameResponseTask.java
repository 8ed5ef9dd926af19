package com.ixnevan.customviews.v2;

import android.view.View;

import com.ixnevan.utils.Logger;

final class ListGameResponseTask implements Runnable {
	private final ListGameResponseCallback owner;

	ListGameResponseTask(final ListGameResponseCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			// The loading view is always hidden; games are shown only for a non-empty list. Any
			// failure, including a null jArrGames, is logged.
			this.owner.view.loadingView.setVisibility(View.GONE);
			if (this.owner.view.jArrGames.length() != 0) {
				this.owner.view.showGames();
			}
		} catch (Exception e) {
			Logger.error(this.getClass().getName(), "Error@processServerResponse:" + e.getMessage(), e);
		}
	}
}
