package com.ixnevan.customviews;

import android.os.Handler;
import android.os.Message;

/**
 * Handler to perform the animation
 */
final class ProgressHandler extends Handler {
	/** The view. */
	final ProgressView	view;

	/**
	 * Instantiates a new progress handler.
	 *
	 * @param view the view
	 */
	ProgressHandler(ProgressView view) {
		this.view = view;
	}

	/**
	 * Schedule update.
	 *
	 * @param delayMillis the delay millis
	 */
	public final void scheduleUpdate(long delayMillis) {
		// Removing pending message 0 first keeps at most one update queued. Repeated calls delay
		// the update instead of stacking it.
		this.removeMessages(0);
		this.sendMessageDelayed(this.obtainMessage(0), delayMillis);
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message message) {
		// The progress is advanced before the redraw, so the new state is the one drawn.
		this.view.updateProgress();
		// update the whole view
		this.view.invalidate();
	}
}
