package com.ixnevan.customviews.homenotification;

import android.graphics.Bitmap;

/**
 * Shows a downloaded banner in its image item.
 */
final class BannerUpdateTask implements Runnable {
	final BannerObserver observer;
	final Bitmap bitmap;

	BannerUpdateTask(BannerObserver observer, Bitmap bitmap) {
		this.observer = observer;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		this.observer.image.setImageBitmap(this.bitmap);
	}
}
