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
	}
	
	/**
	 * Always reports a change, so notifyObservers reaches the observers
	 * without a call to setChanged().
	 */
	@Override
	public final boolean hasChanged() {
		return true;
	}
};
