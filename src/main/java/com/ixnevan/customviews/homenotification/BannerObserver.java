package com.ixnevan.customviews.homenotification;

import android.graphics.Bitmap;

import java.util.Observable;
import java.util.Observer;

/**
 * Puts a downloaded banner into its image item, on the item's handler.
 */
final class BannerObserver implements Observer {
	final HomeNotificationImage image;

	BannerObserver(HomeNotificationImage image) {
		this.image = image;
	}

	@Override
	public final void update(Observable observable, Object data) {
		if (data instanceof Bitmap) {
			this.image.handler.post(new BannerUpdateTask(this, (Bitmap) data));
		}
	}
}
