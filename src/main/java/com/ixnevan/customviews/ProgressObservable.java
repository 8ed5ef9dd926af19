package com.ixnevan.customviews;

import java.util.Observable;

/**
 * Observable of the progress view that always reports a change
 */
final class ProgressObservable extends Observable {
	/** The view. */
	final ProgressView	view;

	/**
	 * Instantiates a new progress observable.
	 *
	 * @param view the view
	 */
	ProgressObservable(ProgressView view) {
		this.view = view;
	}

	/* (non-Javadoc)
	 * @see java.util.Observable#hasChanged()
	 */
	@Override
	public final boolean hasChanged() {
		// Observable only notifies when hasChanged is true. Returning true always means every
		// notifyObservers call reaches the observers.
		return true;
	}

}
