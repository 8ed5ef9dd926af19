package com.ixnevan.object;

import java.util.Observable;

/**
 * Observable for one pending download; observers are notified once with the Bitmap.
 */
final class PendingObservable extends Observable {
	
	final ImageCache cache;

	PendingObservable(ImageCache imageCache) {
		super();
		this.cache = imageCache;
		// notifyObservers reads the changed flag, not hasChanged(): set for the one notice
		setChanged();
	}
	
	/**
	 * Always reports a change.
	 */
	@Override
	public final boolean hasChanged() {
		return true;
	}
};
