package com.ixnevan.games.songbai.lieng.customviews;

import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.customviews.base.CenterCardCallback;

/**
 * The last of the centre cards opened together has turned: the cards are open.
 */
final class CenterCardListener implements CardCallback {
	final GameCardControllerLieng controller;
	final CenterCardCallback callback;

	CenterCardListener(GameCardControllerLieng controller, CenterCardCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public final void onFinished() {
		this.callback.onCardsOpened();
	}
}
