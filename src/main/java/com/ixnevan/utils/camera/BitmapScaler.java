package com.ixnevan.utils.camera;

import android.graphics.Bitmap;

/**
 * Scales pictures for upload and preview.
 */
public final class BitmapScaler {

	private BitmapScaler() {
	}

	/**
	 * The bitmap scaled to width x height. A width or height of 0 or less follows from the other
	 * by the picture's aspect ratio; with both unset, or no bitmap, the bitmap comes back as it is.
	 */
	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		if (bitmap == null || (width <= 0 && height <= 0)) {
			return bitmap;
		}
		if (width <= 0) {
			width = Math.max(1, Math.round((float) bitmap.getWidth() * height / bitmap.getHeight()));
		} else if (height <= 0) {
			height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
		}
		if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
