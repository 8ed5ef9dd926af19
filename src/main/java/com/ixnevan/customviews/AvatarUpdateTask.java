package com.ixnevan.customviews;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixnevan.ui.R;

/**
 * Update avatar
 */
final class AvatarUpdateTask implements Runnable {
	/** The observer. */
	final AvatarObserver	observer;
	/** The data. */
	final Object			data;

	/**
	 * Instantiates a new avatar update task.
	 *
	 * @param where the observer
	 * @param data the data
	 */
	AvatarUpdateTask(AvatarObserver where, Object data) {
		this.observer = where;
		this.data = data;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Null data falls back to the default avatar. Any non-null data must be a Bitmap.
		Bitmap bitmap = (Bitmap) this.data;
		if (this.data == null) {
			bitmap = BitmapFactory.decodeResource(this.observer.panel.getContext().getResources(),
					R.drawable.avatar2014_default);
		}
		// Nothing is set if decoding gives no bitmap or the panel has no avatar view. The bitmap
		// is rounded before display.
		if (bitmap != null && this.observer.panel.avatarView != null) {
			bitmap = ProfilePanel.roundBitmap(bitmap);
			this.observer.panel.avatarView.setImageBitmap(bitmap);
		}
	}

}
