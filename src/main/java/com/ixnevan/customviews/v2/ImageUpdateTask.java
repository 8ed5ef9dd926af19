package com.ixnevan.customviews.v2;

import android.graphics.Bitmap;

final class ImageUpdateTask implements Runnable {
	/**
	 * The ImageObserver to which this class belongs.
	 */
	private final ImageObserver owner;
	/**
	 * The bitmap for imageView.
	 */
	private final Object bitmap;

	ImageUpdateTask(final ImageObserver owner, final Object bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		// A null image is skipped, so the current picture stays; a value that is not a Bitmap
		// throws.
		final Bitmap image = (Bitmap) this.bitmap;
		if (image != null) {
			this.owner.image.setImageBitmap(image);
		}
	}
}
