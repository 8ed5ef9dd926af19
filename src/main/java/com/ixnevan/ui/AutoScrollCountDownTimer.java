/*
 * Moves NotificationDetailActivity's scrollView back and forth one pixel per tick. It turns around
 * whenever a tick leaves the scroll offset unchanged.
 */
package com.ixnevan.ui;

import android.os.CountDownTimer;

final class AutoScrollCountDownTimer
extends CountDownTimer {

	int lastScrollX = -1;
	final NotificationDetailActivity activity;
	boolean scrollingRight = true;

	AutoScrollCountDownTimer(NotificationDetailActivity activity, long interval) {
		// With Long.MAX_VALUE as the total time, the timer keeps ticking until it is cancelled.
		super(Long.MAX_VALUE, interval);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		if(this.scrollingRight) {
			this.activity.scrollView.smoothScrollBy(1, 0);
		} else {
			this.activity.scrollView.smoothScrollBy(-1, 0);
		}

		// Reverse direction once the scroll position stops changing
		if(this.lastScrollX == this.activity.scrollView.getScrollX()) {
			// Example: moving right at the end, scrollX reads 240 on two ticks in a row, so the
			// next tick moves left.
			this.scrollingRight = (this.scrollingRight ? false : true);
		}
		this.lastScrollX = this.activity.scrollView.getScrollX();
	}
}
