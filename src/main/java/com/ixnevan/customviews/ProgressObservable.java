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
		return true;
	}

	/* (non-Javadoc)
	 * @see java.util.Observable#notifyObservers(java.lang.Object)
	 */
	@Override
	public final void notifyObservers(Object arg) {
		// notifyObservers reads the changed flag, not hasChanged(): set for each notice
		setChanged();
		super.notifyObservers(arg);
	}

}
