/*
 * Runnable that hides the ListGameView loading indicator and shows the games only when jArrGames
 * is non-empty; any exception, such as one from a null list, is logged instead of thrown.
 */
package com.ixnevan.customviews.v2;

import android.view.View;

import com.ixnevan.utils.Logger;

final class ListGameRefreshTask implements Runnable {
	/**
	 * The parent view.
	 */
	private final ListGameView view;

	ListGameRefreshTask(final ListGameView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		try {
			this.view.loadingView.setVisibility(View.GONE);
			if (this.view.jArrGames.length() != 0) {
				this.view.showGames();
			}
		} catch (Exception e) {
			Logger.error(this.getClass().getName(), "Error@processServerResponse:" + e.getMessage(), e);
		}
	}

}
