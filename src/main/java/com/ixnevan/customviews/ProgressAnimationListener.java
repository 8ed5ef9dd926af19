package com.ixnevan.customviews;

import android.view.animation.Animation;

/**
 * Animation listener of the progress view; ignores all events
 */
final class ProgressAnimationListener implements Animation.AnimationListener {

	/** The view. */
	final ProgressView	view;

	/**
	 * Instantiates a new progress animation listener.
	 *
	 * @param view the view
	 */
	ProgressAnimationListener(ProgressView view) {
		// The view is kept but never used. All three callbacks are empty, so attaching this
		// listener changes nothing about the animation.
		this.view = view;
	}

	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
	}

	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}

}
