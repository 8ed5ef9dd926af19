/*
 * Receives a loaded image from an Observable and posts an ImageUpdateTask to the ListGameView's
 * handler, so the ImageView is set on that handler's thread, whichever thread the update arrives
 * on.
 */
package com.ixnevan.customviews.v2;

import android.widget.ImageView;

import java.util.Observable;
import java.util.Observer;

final class ImageObserver implements Observer {
	private final ListGameView view;
	/**
	 * The imageView to fill the image in.
	 */
	final ImageView image;

	ImageObserver(final ListGameView view, final ImageView imageView) {
		this.view = view;
		this.image = imageView;
	}

	@Override
	public final void update(final Observable obj, final Object image) {
		this.view.handler.post(new ImageUpdateTask(this, image));
	}
}
