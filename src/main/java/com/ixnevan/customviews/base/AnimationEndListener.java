/*
 * Animation listener that, on the animation's end, asks the controller to post the view, logging
 * any GameException instead of passing it on, and then notifies the optional callback. Start and
 * repeat events are ignored.
 */
package com.ixnevan.customviews.base;

import android.view.View;
import android.view.animation.Animation;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

final class AnimationEndListener implements Animation.AnimationListener {
	final GameCardController controller;
	final View view;
	final SeatGeneral seat;
	final CardCallback listener;

	AnimationEndListener(GameCardController controller, View view, SeatGeneral seat, CardCallback listener) {
		this.controller = controller;
		this.view = view;
		this.seat = seat;
		this.listener = listener;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		try {
			controller.postView(view);
		}catch(GameException e){
			Logger.error(getClass().getName(), "Error:" + e.getMessage(), e);
		}
		// The callback still runs when postView failed, because that exception is caught above; a
		// null listener is allowed.
		if (listener != null)
			listener.onFinished();
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}
