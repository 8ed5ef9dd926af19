package com.ixnevan.utils.cache;

import com.ixnevan.object.ImageCache;

/**
 * Drops what was cached for the connection that has just gone down: image downloads still waiting
 * for their observers. Bitmaps already loaded stay in the memory and disk caches.
 */
public final class CacheCleaner {

	private CacheCleaner() {
	}

	public static void clearAll() {
		ImageCache.getInstance().clearPending();
	}
}
