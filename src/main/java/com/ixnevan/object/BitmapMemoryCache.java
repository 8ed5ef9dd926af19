package com.ixnevan.object;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * ImageCache's strong memory cache; its size is counted in bytes of bitmap pixels.
 */
final class BitmapMemoryCache extends LruCache<String, Bitmap> {

	final ImageCache cache;

	BitmapMemoryCache(ImageCache imageCache, int maxBytes) {
		super(maxBytes);
		this.cache = imageCache;
	}

	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
