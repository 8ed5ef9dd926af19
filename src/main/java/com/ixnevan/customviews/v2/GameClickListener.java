/*
 * Click listener for one game entry of a ListGameView. A click dismisses the view and hands this
 * game to a GameDismissListener, which opens it once the dismiss has finished.
 */
package com.ixnevan.customviews.v2;

import android.view.View;

import com.ixnevan.object.LocalizedGame;

final class GameClickListener implements View.OnClickListener {
	/**
	 * The view to which this class belongs.
	 */
	final ListGameView view;
	final LocalizedGame game;

	GameClickListener(final ListGameView view, final LocalizedGame game) {
		this.view = view;
		this.game = game;
	}

	@Override
	public final void onClick(final View v) {
		final GameDismissListener listener = new GameDismissListener(this);
		this.view.dismiss(listener);
	}
}
