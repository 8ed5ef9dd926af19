package com.ixnevan.ui.adapter;

import android.graphics.Bitmap;

/**
 * Sets a downloaded avatar on the row that asked for it.
 */
final class AvatarSetRunnable implements Runnable {

	final AvatarLoadListener listener;
	final Bitmap bitmap;

	AvatarSetRunnable(AvatarLoadListener listener, Bitmap bitmap) {
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		try {
			listener.holder.avatar.setImageBitmap(bitmap);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
}
