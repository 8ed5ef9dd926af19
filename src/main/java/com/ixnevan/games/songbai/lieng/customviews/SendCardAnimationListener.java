package com.ixnevan.games.songbai.lieng.customviews;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

/**
 * End of a dealt card's flight to a seat: the flying card goes and the callback is told that the
 * seat has its card.
 */
final class SendCardAnimationListener implements Animation.AnimationListener {
	final GameCardControllerLieng controller;
	final CardCallback callback;
	final SeatGeneral seat;
	final ImageView view;

	SendCardAnimationListener(GameCardControllerLieng controller, CardCallback callback, SeatGeneral seat,
			ImageView view) {
		this.controller = controller;
		this.callback = callback;
		this.seat = seat;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		try {
			this.controller.postView(this.view);
		} catch (GameException e) {
			Logger.error(getClass().getName(), "Error:" + e.getMessage(), e);
		}
		if (this.callback != null) {
			this.callback.onFinished();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
