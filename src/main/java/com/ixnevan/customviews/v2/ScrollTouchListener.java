package com.ixnevan.customviews.v2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the user from dragging a scrolling notification; the text moves only by its animation.
 */
final class ScrollTouchListener implements View.OnTouchListener {
	/**
	 * The text to which this class belongs.
	 */
	final GameNotificationText text;

	ScrollTouchListener(final GameNotificationText text) {
		this.text = text;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		return true;
	}
}
