/*
 * Opens the game held by a GameClickListener after its ListGameView has been dismissed.
 */
package com.ixnevan.customviews.v2;

import android.content.Intent;
import android.widget.PopupWindow;

import com.ixnevan.games.football2014.FootballActivity;

final class GameDismissListener implements PopupWindow.OnDismissListener {
	private final GameClickListener owner;

	GameDismissListener(final GameClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		// Checks run in order and the first match wins: the LOTTERY and FOOTBALL names, then a
		// game with non-null extras opens externally, one with a non-empty description opens as a
		// web game, and any other goes through goToGame.
		if (this.owner.game.getName().equals("LOTTERY")) {
			this.owner.view.activity.startPageItem(this.owner.game);
		} else if (this.owner.game.getName().equals("FOOTBALL")) {
			Intent i = new Intent(this.owner.view.activity.getApplicationContext(), FootballActivity.class);
			this.owner.view.activity.startActivity(i);
		} else if (this.owner.game.extras != null) {
			ListGameView.openExternalGame(this.owner.view, this.owner.game);
		} else if (this.owner.game.description != null && this.owner.game.description.length() > 0) {
			ListGameView.openWebGame(this.owner.view, this.owner.game);
		} else {
			ListGameView.goToGame(this.owner.view, this.owner.game);
		}
	}
}
